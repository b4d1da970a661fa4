/*
 * Declares a remote call registered under the service name "HelloWorld" and method name "hello",
 * taking a record with the incoming message and returning a record with the response. Each record
 * has a fluent builder: the static builder() returns a mutable builder whose setter returns the
 * builder itself so calls chain, and build() copies the collected value into a new record.
 */
package de.lanvotix.jgeneric.api;

import de.fernausoft.jgeneric.JRpcMethod;
import de.fernausoft.jgeneric.JRpcService;
import de.fernausoft.jgeneric.RemoteException;

/**
 * Helloworld
 */
@JRpcService("HelloWorld")
public interface HelloWorldService {

  record HelloIn(String message) {

    public static HelloInBuilder builder() {
      return new HelloInBuilder();
    }

    public static class HelloInBuilder {

      private String message;

      /**
       * Package-private, so outside this package builder() is the only way to get one.
       */
      HelloInBuilder() {
      }

      public HelloInBuilder message(String message) {
        this.message = message;
        return this;
      }

      public HelloIn build() {
        return new HelloIn(this.message);
      }

      public String toString() {
        return "HelloWorldService.HelloIn.HelloInBuilder(message=" + this.message + ")";
      }
    }
  }

  record HelloOut(String response) {

    public static HelloOutBuilder builder() {
      return new HelloOutBuilder();
    }


    public static class HelloOutBuilder {


      private String response;

      HelloOutBuilder() {
      }

      public HelloOutBuilder response(String response) {
        this.response = response;
        return this;
      }

      public HelloOut build() {
        return new HelloOut(this.response);
      }

      public String toString() {
        return "HelloWorldService.HelloOut.HelloOutBuilder(response=" + this.response + ")";
      }
    }
  }

  /**
   * Declared to throw the checked RemoteException, so every caller must catch or propagate it.
   */
  @JRpcMethod("hello")
  HelloOut hello(HelloIn helloIn) throws RemoteException;

}
