/*
 * Wraps a HikariCP pool built from a named properties file behind BDateSource. The constructor
 * builds the pool once, getConnection and getDataSource read the shared datasource field, and
 * close shuts the pool down.
 */
package tech.ixnolio.bcore.source;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import tech.ixnolio.bcore.db.BDateSource;

public class HikariSource implements BDateSource {

    /**
     * Stays null when the constructor fails, and the other methods have to tolerate that.
     */
    HikariDataSource datasource;

    public HikariSource(String name) {
        LOG.info("检测到数据库连接池实例[" + name + "]为空,现初始化连接池...");
        // Looks for <working dir>/prop/<name>.properties first; for name "main" that is
        // prop/main.properties under the working directory.
        File propFile = new File(System.getProperty("user.dir") + "/prop/" + name + ".properties");
        try {
            HikariConfig config;

            // 工作目录下存在配置文件时优先加载，否则按相对路径加载
            if (propFile.isFile()) {
                LOG.info("根目录找到数据源配置文件，正在加载中...{}", propFile.getAbsolutePath());
                config = new HikariConfig(propFile.getAbsolutePath());
            } else {
                LOG.info("未找到数据源配置文件，采用相对路径加载...");
                config = new HikariConfig("/prop/" + name + ".properties");
            }

            // Any failure here or while loading the config is only logged, so the object is still
            // created but has no pool.
            datasource = new HikariDataSource(config);
        } catch (Exception e) {
            LOG.warn("配置文件不符合规范", e);
        }
    }

    @Override
    public Connection getConnection() {
        try {
            // A missing pool or a pool error returns null instead of throwing, so callers must
            // check the result.
            return datasource == null ? null : datasource.getConnection();
        } catch (SQLException e) {
            LOG.info("获取数据源失败", e);
            return null;
        }
    }

    @Override
    public void close() {
        try {
            LOG.info("正在清理数据源...");
            // With no pool this throws NullPointerException, which the catch below logs.
            datasource.close();
        } catch (Exception e) {
            LOG.info("清理数据源失败", e);
        }
    }

    @Override
    public DataSource getDataSource() {
        return datasource;
    }
}
