// Stand-in for the workflow engine's Hibernate helper: one Hibernate 3 session factory on an H2
// database in Oracle mode, in memory (jdbc:h2:mem:workflow), made on the first initialize(). The
// schema that the parts need ships with them as the class-path resource workflow-schema.sql; every
// copy on the class path is run once, when the factory is made.
package com.sysavio.workflow.dao.hibernate;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;
import java.util.Collections;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;

public class HibernateUtil {

    private static final Logger logger = Logger.getLogger(HibernateUtil.class);
    public static final String SCHEMA = "workflow-schema.sql";
    private static SessionFactory sessionFactory;

    public static synchronized void initialize() throws Exception {
        if (sessionFactory != null) {
            return;
        }
        Configuration configuration = new Configuration()
                .setProperty(Environment.DRIVER, "org.h2.Driver")
                .setProperty(Environment.URL, "jdbc:h2:mem:workflow;MODE=Oracle;DB_CLOSE_DELAY=-1")
                .setProperty(Environment.USER, "sa")
                .setProperty(Environment.PASS, "")
                .setProperty(Environment.DIALECT, "org.hibernate.dialect.H2Dialect");
        SessionFactory factory = configuration.buildSessionFactory();
        Session session = factory.openSession();
        try {
            Statement statement = session.connection().createStatement();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL schema : Collections.list(loader.getResources(SCHEMA))) {
                logger.info("running schema " + schema);
                try (InputStream in = schema.openStream()) {
                    for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                        if (!sql.trim().isEmpty()) {
                            statement.execute(sql);
                        }
                    }
                }
            }
            statement.close();
        } finally {
            session.close();
        }
        sessionFactory = factory;
    }

    public static SessionFactory getSessionFactory() {
        return sessionFactory;
    }
}
