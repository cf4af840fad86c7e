/*
 * Checks HikariSource's lookup and lifecycle: "main" yields an in-memory H2 database,
 * prop/main.properties under the working directory takes precedence, an unknown name gives no pool
 * and null connections, and close shuts the pool so later connections are null.
 */
package tech.ixnolio.bcore.source;

import static org.junit.Assert.*;

import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HikariSourceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Opens and closes its own connection, so each check leaves no connection borrowed.
     */
    static String url(HikariSource source) throws Exception {
        try (Connection conn = source.getConnection()) {
            return conn.getMetaData().getURL();
        }
    }

    @Test
    public void packagedMainAnswersQueries() throws Exception {
        HikariSource source = new HikariSource("main");
        try (Connection conn = source.getConnection();
                ResultSet rs = conn.createStatement().executeQuery("SELECT 1")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
        }
        assertEquals("jdbc:h2:mem:main", url(source));
        source.close();
    }

    @Test
    public void workingDirectoryComesFirst() throws Exception {
        File prop = dir.newFolder("prop");
        Files.writeString(new File(prop, "main.properties").toPath(), "jdbcUrl=jdbc:h2:mem:work\n");
        String userDir = System.getProperty("user.dir");
        // Repointing user.dir makes the lookup find the temporary prop/main.properties; the
        // finally restores it so later tests see the real directory.
        System.setProperty("user.dir", dir.getRoot().getPath());
        try {
            HikariSource source = new HikariSource("main");
            assertEquals("jdbc:h2:mem:work", url(source));
            source.close();
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    public void missingSettingsLeaveNoPool() {
        assertNull(new HikariSource("none").getDataSource());
        // A missing configuration must yield null rather than throw.
        assertNull(new HikariSource("none").getConnection());
    }

    @Test
    public void closedPoolGivesNoConnection() {
        HikariSource source = new HikariSource("main");
        source.close();
        // The cast expects the exposed DataSource to be the Hikari pool itself.
        assertTrue(((HikariDataSource) source.getDataSource()).isClosed());
        assertNull(source.getConnection());
    }
}
