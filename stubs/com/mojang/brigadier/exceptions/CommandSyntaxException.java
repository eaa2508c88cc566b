// Stand-in for Mojang's com.mojang.brigadier.exceptions.CommandSyntaxException (host class): a parse or run error
// with the place in the input where it happened.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception
{
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor)
    {
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    public String getInput() { return input; }

    public int getCursor() { return cursor; }

    /** The input up to the error, as the host shows it under the message. */
    public String getContext()
    {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        return (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }

    @Override
    public String getMessage()
    {
        String context = getContext();
        return context == null ? rawMessage : rawMessage + " at position " + cursor + ": " + context;
    }
}
