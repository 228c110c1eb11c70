#!/bin/sh
set -e
rm -rf felix
f=org.apache.felix:org.apache.felix
o=org.osgi:org.osgi
for a in $f.scr:2.2.12 $o.service.component:1.5.1 $o.util.promise:1.3.0 $o.util.function:1.2.0 \
        $f.configadmin:1.9.26 $f.gogo.runtime:1.1.6 $f.gogo.shell:1.1.4 $f.gogo.command:1.1.2 $f.main:7.0.5; do
    mvn -q dependency:copy -Dartifact=$a -DoutputDirectory=felix/bundle
done
cp 001_api/target/i18n-*.jar 002_api/target/utils.osgi-*.jar felix/bundle
cd felix
mv bundle/org.apache.felix.main-7.0.5.jar .
exec java -Dfelix.auto.deploy.action=install,start -jar org.apache.felix.main-7.0.5.jar
