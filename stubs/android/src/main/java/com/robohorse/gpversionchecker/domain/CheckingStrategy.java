// Stand-in for the GPVersionChecker library (com.robohorse.gpversionchecker), which no reachable
// registry serves: how often the version check would run.
package com.robohorse.gpversionchecker.domain;

public enum CheckingStrategy {
    ONE_PER_DAY
}
