/*
 * Keeps API entities by object id for a limited time, so one call can store an entity and a later
 * call can take it back by id. Both add and remove hold the object's lock, change the map, and
 * then sweep out entries older than the timeout. Expiry therefore happens only when one of these
 * two methods runs.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;

import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

class ObjectTab {

    TreeMap tab;

    long timeout;

    ObjectTab(long timeout) {
        this.timeout = timeout;
        tab = new TreeMap();
    }

    private void cleanup() {
        Date now = new Date();
        Iterator i = tab.keySet().iterator();
        while (i.hasNext()) {
            Long oid = (Long)i.next();
            Elt elt = (Elt)tab.get(oid);
            // The test is strictly greater. With a timeout of 300000 ms, an entry exactly 300000
            // ms old stays until a later sweep.
            if (now.getTime() - elt.timestamp().getTime() > timeout)
                i.remove();
        }
    }

    synchronized void add(IApiEntity entity) {
        // A second add with the same oid replaces the entry and restarts its clock.
        tab.put(entity.oid(), new Elt(entity));
        cleanup();
    }

    synchronized IApiEntity remove(Long oid) {
        Elt elt = (Elt)tab.remove(oid);
        IApiEntity entity;
        if (elt != null)
            entity = elt.entity();
        else
            entity = null;
        cleanup();
        return entity;
    }

    private static class Elt {
        private IApiEntity entity;
        private Date timestamp;
        Elt(IApiEntity entity) {
            this.entity = entity;
            this.timestamp = new Date();
        }
        IApiEntity entity() {
            return entity;
        }
        Date timestamp() {
            return timestamp;
        }
    }
}
