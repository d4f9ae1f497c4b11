#!/bin/bash
# Runs Maven 3.9.16, which Tycho 4 needs, fetched once with the installed Maven.
set -e
home="$HOME/.m2/apache-maven-3.9.16"
if [ ! -x "$home/bin/mvn" ]; then
	mkdir -p "$HOME/.m2"
	(cd "$HOME/.m2" && mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy \
		-Dartifact=org.apache.maven:apache-maven:3.9.16:tar.gz:bin -DoutputDirectory=.)
	tar -xzf "$HOME/.m2/apache-maven-3.9.16-bin.tar.gz" -C "$HOME/.m2"
fi
exec "$home/bin/mvn" "$@"
