// Stand-in for the platform's Hibernate context, the fallback source of sessions: the same H2
// database as the workflow engine's HibernateUtil stand-in.
package com.sysavio.watchpoint.pmm.dao.hibernate;

import com.sysavio.workflow.dao.hibernate.HibernateUtil;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;

public class HibernateContext {

    private static final HibernateContext context = new HibernateContext();

    public static HibernateContext getContext() {
        return context;
    }

    public SessionFactory getSessionFactory() {
        try {
            HibernateUtil.initialize();
        } catch (Exception e) {
            throw new HibernateException("cannot make the session factory", e);
        }
        return HibernateUtil.getSessionFactory();
    }
}
