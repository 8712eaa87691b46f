package sj.mblog;

/**
 * Logging interface with one method per log level.
 */
public interface Printer {

    /**
     * Returns an L.Builder, the same type as getLogBuilder. Every level method takes varargs, so a
     * call with no arguments compiles, and e(ex) with a single Throwable resolves to e(Throwable,
     * Object...) rather than e(Object...).
     */
    L.Builder init();

    /**
     * @return logger builder
     */
    L.Builder getLogBuilder();

    /**
     * Create "verbose" log
     *
     * @param args variable-length arguments
     */
    void v(Object... args);

    /**
     * Create "debug" log
     *
     * @param args variable-length arguments
     */
    void d(Object... args);

    /**
     * Create "info" log
     *
     * @param args variable-length arguments
     */
    void i(Object... args);

    /**
     * Create "warning" log
     *
     * @param args variable-length arguments
     */
    void w(Object... args);

    /**
     * Create "what a terrible failure" log
     *
     * @param args variable-length arguments
     */
    void wtf(Object... args);

    /**
     * Create error log
     *
     * @param args variable-length arguments
     */
    void e(Object... args);

    /**
     * Create error log
     *
     * @param e    the exception to be logged
     * @param args variable-length arguments
     */
    void e(Throwable e, Object... args);


    /**
     * @param methodClassName name of the last method's class
     */
    void setLastMethodClassName(String methodClassName);
}
