#!/usr/bin/env bash
# Builds the library and the sample plug-in, then runs the example host: bash example/run.sh Hello
set -e
cd "$(dirname "$0")"
mvn -B -q -f ../pom.xml package dependency:build-classpath -DskipTests -Dmdep.outputFile=target/cp.txt
cp="../target/classes:$(cat ../target/cp.txt)"
javac -d build/hello -cp "$cp" HelloPlugin.java
jar cf plugin/hello/hello.jar -C build/hello .
javac -d build -cp "$cp" Host.java
java -cp "build:$cp" Host "$@"
