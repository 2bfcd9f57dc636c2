/* Stand-in for the absent service desk server: a home, the entry to one kind of entity (see README). */
package com.hp.itsm.api;

import com.hp.itsm.api.interfaces.IEntityInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * findAllX() gives every entity of the kind, findX(view oid) those of a view (a restricted view:
 * those the session's person called in), findX(where) those that meet the query, searchOnX(v)
 * those whose field X holds v, openX(oid) one entity, openNewX(template oid) a new one.
 */
final class Home implements InvocationHandler {
  private final ApiSDSession session;
  private final Class<?> type;
  private final String kind;

  Home(ApiSDSession session, Class<?> home) {
    String name = home.getName();
    try {
      type = Class.forName(name.substring(0, name.length() - "Home".length()));
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("No entity type for " + name, e);
    }
    this.session = session;
    kind = type.getSimpleName().substring(1);
  }

  public Object invoke(Object self, Method method, Object[] args) {
    Server server = session.server();
    String name = method.getName();
    Class<?> result = method.getReturnType();
    Object arg = args == null ? null : args[0];
    if (name.equals("getEntityID")) {
      Entity info = server.first(IEntityInfo.class, e -> e.is("Kind", kind));
      return info == null ? null : info.oid;
    }
    if (name.startsWith("create"))
      return Where.create(result);
    if (name.startsWith("openNew"))
      return server.create(kind, server.find(arg), session.person()).proxy;
    if (name.startsWith("open")) {
      Entity found = server.find(arg);
      return found != null && result.isInstance(found.proxy) ? found.proxy : null;
    }
    Predicate<Entity> test = e -> type.isInstance(e.proxy);
    if (name.startsWith("searchOn")) {
      String field = name.substring("searchOn".length());
      test = test.and(e -> e.is(field, arg));
    } else if (arg instanceof Long) {
      Entity view = server.find(arg);
      if (view != null && view.is("Restricted", Boolean.TRUE)) {
        Object person = session.person();
        test = test.and(e -> e.is("Caller", person));
      }
    } else if (arg != null)
      test = test.and(Where.of(arg));
    return server.select(result.getComponentType(), test);
  }
}
