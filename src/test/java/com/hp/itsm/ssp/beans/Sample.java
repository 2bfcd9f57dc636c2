package com.hp.itsm.ssp.beans;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Logs in on a fresh copy of the stand-in's sample data, so that what a test saves stays in its
 * own server. The sample accounts' passwords equal their logins.
 */
public final class Sample {

  public static String copy() throws IOException {
    Path file = Files.createTempFile("servicedesk", ".txt");
    file.toFile().deleteOnExit();
    return Files.copy(Paths.get("stubs/servicedesk.txt"), file, StandardCopyOption.REPLACE_EXISTING).toString();
  }

  public static SdClientBean login(String user) throws IOException {
    return new SdClientBean(copy(), user, user);
  }
}
