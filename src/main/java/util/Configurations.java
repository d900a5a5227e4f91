package util;

import com.typesafe.config.ConfigFactory;

import scala.collection.JavaConverters;
import scala.collection.Seq;

public class Configurations {
  // Reads the application's configuration, the same application.conf that Play reads.
  public static Seq<String> getStringSeq(String key) {
    return JavaConverters.asScalaBuffer(ConfigFactory.load().getStringList(key));
  }
}
