#!/bin/sh
# Run by exec-maven-plugin in generate-sources, from the project dir, after
# dependency:build-classpath wrote the paths of all .aar dependencies to target/aars.txt.
#  1. unpack each AAR to target/aar/<name>/; its classes.jar (+ libs/*.jar) goes into target/classes
#  2. Debian's aapt (v1) compiles src/main/res + every AAR's res against framework-res.apk (API 29):
#     target/generated-sources/r/**/R.java (app R + an R for each library package, same ids)
#     target/resources.ap_ (resources.arsc + binary XML + manifest) -> loaded by Robolectric
set -eu
T=target A=target/aar FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "aapt.sh: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
if [ -f $T/resources.ap_ ] && [ -z "$(find $T/aars.txt aapt.sh src/main/AndroidManifest.xml src/main/res src/main/assets -newer $T/resources.ap_ 2>/dev/null)" ]; then
  echo "aapt.sh: resources up to date"; exit 0
fi
rm -rf $A; mkdir -p $A $T/classes $T/generated-sources/r
S="" P=""
for f in $(tr ':' ' ' < $T/aars.txt); do
  d=$A/$(basename "$f" .aar); unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do   # unzip exits 1 on a mere warning (e.g. empty jar)
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes || [ $? -eq 1 ]; fi
  done
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  # a library needs its own R class (same ids as the app's) iff its R.txt lists symbols
  if [ -s "$d/R.txt" ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"; fi
done
# aapt v1 rejects three aapt2-era forms found in AAR res; rewrite them to aapt v1 syntax
sed -i -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' \
       -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' $A/*/res/values*/*.xml
sed -i 's#"@id/#"@+id/#g' $A/*/res/layout*/*.xml
ASSETS=""; if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $S -I $FW $ASSETS \
  -J $T/generated-sources/r -F $T/resources.ap_
