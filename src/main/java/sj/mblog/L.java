package sj.mblog;

/**
 * Logger whose settings {@link Printer} hands out as a {@link Builder}.
 */
public final class L {

    public static class Builder {
    }
}
