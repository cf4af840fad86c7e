/*
 * Declares a source that hands out JDBC connections, exposes its DataSource and can be closed,
 * with one shared logger.
 */
package tech.ixnolio.bcore.db;

import java.sql.Connection;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface BDateSource {

    Logger LOG = LoggerFactory.getLogger(BDateSource.class);

    Connection getConnection();

    void close();

    DataSource getDataSource();
}
