#!/bin/bash
# Starts the app (README "Start"): the back-end stand-in on loopback, then the app booted in
# Robolectric from the manifest's launcher (StartTest), printing each screen shown and its texts.
cd "$(dirname "$0")"
mvn -q -B test -Dtest=StartTest
