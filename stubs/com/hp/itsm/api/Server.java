/* Stand-in for the absent service desk server: an in-memory store loaded from a data file (see README). */
package com.hp.itsm.api;

import com.hp.itsm.api.interfaces.IAccount;
import com.hp.itsm.api.interfaces.ILocale;
import com.hp.itsm.api.interfaces.IPerson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The data file holds one block per entity: a line "Kind oid", then lines "Field = value", a
 * field being named as the API getter that reads it. What is saved lives as long as the process.
 */
public class Server {
  private static final Map<String, Server> servers = new HashMap<>();
  private static Server last;

  private final TreeMap<Long, Entity> entities = new TreeMap<>();

  private Server(Path file) throws IOException {
    Entity entity = null;
    for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
      line = line.trim();
      int eq = line.indexOf('=');
      if (line.isEmpty() || line.startsWith("#"))
        continue;
      if (eq < 0) {
        String[] head = line.split("\\s+");
        entity = new Entity(this, head[0], Long.valueOf(head[1]));
        entities.put(entity.oid, entity);
      } else {
        String value = line.substring(eq + 1).trim();
        entity.fields.put(line.substring(0, eq).trim(), value.startsWith("now") ? day(value) : value);
      }
    }
  }

  /** Sessions opened on the same file in one process share one server. */
  static synchronized Server open(String file) {
    Path path = Paths.get(file).toAbsolutePath().normalize();
    Server server = servers.get(path.toString());
    if (server == null) {
      try {
        server = new Server(path);
      } catch (IOException e) {
        throw new UncheckedIOException("Cannot read the server's data file " + file, e);
      }
      servers.put(path.toString(), server);
    }
    return last = server;
  }

  /** The server that this process opened last. */
  public static synchronized Server last() {
    if (last == null)
      throw new IllegalStateException("No service desk server has been opened");
    return last;
  }

  synchronized Entity find(Object oid) {
    return oid == null ? null : entities.get(Long.valueOf(oid.toString().trim()));
  }

  /** The entities that are a type and pass the test, in OID order, as an array of that type. */
  synchronized Object[] select(Class<?> type, Predicate<Entity> test) {
    List<Object> found = new ArrayList<>();
    for (Entity entity : entities.values())
      if (type.isInstance(entity.proxy) && test.test(entity))
        found.add(entity.proxy);
    return found.toArray((Object[]) Array.newInstance(type, 0));
  }

  Entity first(Class<?> type, Predicate<Entity> test) {
    Object[] found = select(type, test);
    return found.length == 0 ? null : Entity.of(found[0]);
  }

  private Entity account(String login) {
    return first(IAccount.class, e -> e.is("Login", login));
  }

  Entity login(String login, String password) {
    Entity account = account(login);
    if (account == null)
      throw new SecurityException("Unknown login: " + login);
    if (!account.is("Password", password))
      throw new SecurityException("Wrong password for the login " + login);
    return account;
  }

  /** A new, unsaved entity with the template's fields. */
  Entity create(String kind, Entity template, Object caller) {
    Entity created = new Entity(this, kind, null);
    if (template != null)
      created.fields.putAll(template.fields);
    created.fields.put("Caller", caller);
    return created;
  }

  /** The first save gives the next ID of the kind, the registration date and an OID. */
  synchronized void save(Entity entity) {
    if (entity.oid != null)
      return;
    long id = 0;
    for (Entity e : entities.values())
      if (e.kind.equals(entity.kind) && e.fields.get("ID") != null)
        id = Math.max(id, Long.parseLong(e.fields.get("ID").toString()));
    entity.fields.put("ID", id + 1);
    entity.fields.put("RegistrationDate", now());
    add(entity);
  }

  private synchronized void add(Entity entity) {
    entity.oid = entities.lastKey() + 1;
    entities.put(entity.oid, entity);
  }

  /** Reads a stored value as the type a getter returns; a reference is the other entity's OID. */
  Object convert(Object value, Class<?> type) {
    if (value == null || type.isInstance(value))
      return value;
    String text = value.toString().trim();
    if (type == String.class)
      return text;
    if (type == Long.class)
      return Long.valueOf(text);
    if (type == Integer.class)
      return Integer.valueOf(text);
    if (type == Boolean.class)
      return Boolean.valueOf(text);
    if (type == Double.class)
      return day(text);
    if (type.isArray()) {
      List<Object> found = new ArrayList<>();
      for (String oid : text.split(",")) {
        Entity referred = oid.isBlank() ? null : find(oid);
        if (referred != null)
          found.add(referred.proxy);
      }
      return found.toArray((Object[]) Array.newInstance(type.getComponentType(), 0));
    }
    Entity referred = find(text);
    return referred == null ? null : referred.proxy;
  }

  /** Days since 1899-12-30 UTC; the data file also writes yyyy-mm-dd[ hh:mm] (UTC) and now[+-days]. */
  private static Double day(String text) {
    if (text.startsWith("now"))
      return now() + (text.length() > 3 ? Double.parseDouble(text.substring(3)) : 0);
    if (text.indexOf('-', 1) > 0) {
      LocalDateTime time = text.length() > 10 ? LocalDateTime.parse(text.replace(' ', 'T'))
                                              : LocalDate.parse(text).atStartOfDay();
      return time.toEpochSecond(ZoneOffset.UTC) / 86400.0 + 25569;
    }
    return Double.valueOf(text);
  }

  static double now() {
    return System.currentTimeMillis() / 86400000.0 + 25569;
  }

  /** The OID of the first person that matches every field given, or null. */
  public Long searchPerson(String firstName, String lastName, String account, String email, String phone) {
    Entity person = first(IPerson.class, e -> matches(e, "FirstName", firstName)
        && matches(e, "LastName", lastName)
        && matches(e, "Email", email)
        && matches(e, "PrimaryTelephoneNumber", phone)
        && matches(find(e.fields.get("Account")), "Login", account));
    return person == null ? null : person.oid;
  }

  private static boolean matches(Entity entity, String field, String value) {
    return value == null || value.isEmpty() || (entity != null && entity.is(field, value));
  }

  public Hashtable verifySPAccount(String account) {
    Hashtable answer = new Hashtable();
    answer.put("account", account);
    answer.put("exists", Boolean.valueOf(account(account) != null));
    return answer;
  }

  /** A self-service account with that login and the locale of that LCID; it has no password yet. */
  public synchronized void createSPAccount(String account, Long lang) {
    if (account(account) != null)
      throw new IllegalArgumentException("The login " + account + " exists already");
    Entity created = new Entity(this, "SPAccount", null);
    Entity locale = first(ILocale.class, e -> e.is("LocId", lang));
    created.fields.put("Login", account);
    if (locale != null)
      created.fields.put("DefaultLanguage", locale.proxy);
    add(created);
  }
}
