/*
 * Unchecked exception for container failures, so callers need not declare it; each constructor
 * hands its message and cause unchanged to RuntimeException.
 */
package com.it.hbean;

/**
 * General exception for Container implementation.
 */
public class ContainerException extends RuntimeException {
  //Constructors

  public ContainerException() {
    super();
  }

  public ContainerException(String msg, Throwable t) {
    super(msg, t);
  }

  public ContainerException(Throwable t) {
    super(t);
  }

  public ContainerException(String msg) {
    super(msg);
  }
}
