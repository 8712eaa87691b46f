package sj.mblog.parser;

/**
 * Converts the argument object to a string.
 */
public interface Parser {
    /**
     * Takes any Object, including null; how null is rendered is left to each implementation.
     */
    String parse(Object object);
}
