/* Stand-in for the absent service desk server: a query, with the criteria added to it (see README). */
package com.hp.itsm.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * addCriteriumOnX(v): the field X holds v. addContainCriteriumOnX(text): the field X contains the
 * text, ignoring case. An entity meets the query when it meets every criterion.
 */
final class Where implements InvocationHandler, Predicate<Entity> {
  private final List<Predicate<Entity>> criteria = new ArrayList<>();

  static Object create(Class<?> type) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new Where());
  }

  static Where of(Object where) {
    return (Where) Proxy.getInvocationHandler(where);
  }

  public Object invoke(Object self, Method method, Object[] args) {
    String name = method.getName();
    Object value = args == null ? null : args[0];
    if (name.startsWith("addContainCriteriumOn")) {
      String field = name.substring("addContainCriteriumOn".length());
      String text = value.toString().toLowerCase();
      criteria.add(e -> e.fields.get(field) != null
                        && e.fields.get(field).toString().toLowerCase().contains(text));
    } else if (name.startsWith("addCriteriumOn")) {
      String field = name.substring("addCriteriumOn".length());
      criteria.add(e -> e.is(field, value));
    }
    return null;
  }

  public boolean test(Entity entity) {
    for (Predicate<Entity> criterion : criteria)
      if (!criterion.test(entity))
        return false;
    return true;
  }
}
