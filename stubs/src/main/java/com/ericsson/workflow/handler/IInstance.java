// Stand-in for the workflow engine's running instance of a work order, which the engine puts in the
// jBPM process variable "iInstance". The handlers only ask it for its database record's id, the
// work-order id. Serializable, as jBPM keeps a process variable of another type in serialized form.
package com.ericsson.workflow.handler;

import java.io.Serializable;

public class IInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DBInstance dbInstance;

    public IInstance(long workOrderId) {
        dbInstance = new DBInstance(workOrderId);
    }

    public DBInstance getDBInstance() {
        return dbInstance;
    }

    /** The instance's database record. */
    public static class DBInstance implements Serializable {

        private static final long serialVersionUID = 1L;

        private final long id;

        public DBInstance(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }
}
