package com.amulyakhare.textdrawable;

/**
 * Stand-in for the TextDrawable library (stubs/, see README): the choghadiya adapters keep a
 * round builder and build nothing with it.
 */
public class TextDrawable {

    public static Builder builder() {
        return new Builder();
    }

    public interface IBuilder {
    }

    public static class Builder implements IBuilder {
        public IBuilder round() {
            return this;
        }
    }
}
