/* Stand-in for the absent service desk server: a stored entity, seen through a proxy of its API types (see README). */
package com.hp.itsm.api;

import com.hp.ifc.api.IApiEntity;
import com.hp.itsm.api.interfaces.IObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * getX() reads the field X and setX(v) writes it. A list getter named Kind_Field, or one of
 * DERIVED, gives the entities of that kind whose field refers to this one.
 */
final class Entity implements InvocationHandler {
  private static final Map<String, String> DERIVED = Map.of(
      "Children", "FrequentlyAskedQuestionsGroup_ParentCode",
      "AdministratorOfCI", "ConfigurationItem_AdministratorPerson",
      "ConfigurationItems", "ConfigurationItem_Organization");

  final Server server;
  final String kind;
  final Map<String, Object> fields = new HashMap<>();
  final Object proxy;
  Long oid;

  Entity(Server server, String kind, Long oid) {
    Set<Class<?>> types = new LinkedHashSet<>();
    try {
      types.add(Class.forName("com.hp.itsm.api.interfaces.I" + kind));
    } catch (ClassNotFoundException e) {
      // a calendar code has no API type of its own
    }
    types.add(IApiEntity.class);
    types.add(IObject.class);
    this.server = server;
    this.kind = kind;
    this.oid = oid;
    proxy = Proxy.newProxyInstance(Entity.class.getClassLoader(), types.toArray(new Class<?>[0]), this);
  }

  static Entity of(Object proxy) {
    return (Entity) Proxy.getInvocationHandler(proxy);
  }

  /** Whether the field holds the value: an entity by its OID, anything else by its text. */
  boolean is(String field, Object value) {
    return Objects.equals(key(fields.get(field)), key(value));
  }

  private static String key(Object value) {
    if (value instanceof IApiEntity)
      return String.valueOf(((IApiEntity) value).oid());
    return value == null ? null : value.toString().trim();
  }

  public Object invoke(Object self, Method method, Object[] args) {
    String name = method.getName();
    switch (name) {
      case "oid":
      case "getOID":
        return oid;
      case "save":
        server.save(this);
        return null;
      case "equals":
        return self == args[0];
      case "hashCode":
        return System.identityHashCode(self);
      case "toString":
        return kind + " " + oid;
    }
    String field = name.substring(3);
    if (name.startsWith("set")) {
      fields.put(field, args[0]);
      return null;
    }
    String[] derived = DERIVED.getOrDefault(field, field).split("_");
    if (fields.containsKey(field) || derived.length < 2)
      return server.convert(fields.get(field), method.getReturnType());
    return server.select(method.getReturnType().getComponentType(),
                         e -> e.kind.equals(derived[0]) && e.is(derived[1], self));
  }
}
