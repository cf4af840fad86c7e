/*
 * Opens a HikariSource named by the first argument, or "main" without one, and prints one
 * connection's JDBC URL before closing the source.
 */
package tech.ixnolio.bcore;

import java.sql.Connection;

import tech.ixnolio.bcore.source.HikariSource;

public class Example {

    public static void main(String[] args) throws Exception {
        HikariSource source = new HikariSource(args.length > 0 ? args[0] : "main");
        // With no DataSource there is nothing to connect to, so it exits quietly.
        if (source.getDataSource() == null) {
            return;
        }
        try (Connection conn = source.getConnection()) {
            System.out.println(conn.getMetaData().getURL());
        }
        source.close();
    }
}
