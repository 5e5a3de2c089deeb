package com.c.sql;

import java.util.List;

/** One SQL statement and its positional arguments, as a request carries them. */
public final class SqlCommand {
    public final String sql;
    public final List<Object> arguments;

    public SqlCommand(String sql, List<Object> arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }
}
