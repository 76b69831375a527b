#!/bin/bash
# Inicia o plug-in no Equinox com o console OSGi, depois de "mvn -B package".
# Starts the plug-in in Equinox with the OSGi console, after "mvn -B package": the bundles in
# target/bundles are started, the project's jar is installed and left for the console to start.
cd "$(dirname "$0")/target" || exit 1
framework=$(ls bundles/org.eclipse.osgi-*.jar)
started=$(cd bundles && ls *.jar | grep -v '^org\.eclipse\.osgi-' | sed 's/$/@start/' | paste -sd, -)
plugin=$(ls "$PWD"/com.welmeren.jsenhap-*.jar)
exec java -Declipse.ignoreApp=true -Dosgi.noShutdown=true -Dosgi.configuration.area=configuration \
	-Dosgi.bundles="$started,reference:file:$plugin" -jar "$framework" -console -clean
