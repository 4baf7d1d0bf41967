#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) with the build folder as its argument, after the AARs were
# copied into aars/. Maven puts no AAR on a class path: each AAR is unpacked into aar/<name>, its
# classes.jar into classes/, and Debian's aapt makes R (generated-sources/r) and resources.ap_ from
# src/main/res and every AAR's res.
set -euo pipefail
cd "$1"
rm -rf aar
mkdir -p aar classes generated-sources/r
res=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d/classes"
  (cd "$d" && jar xf "../../$f")
  if [ -f "$d/classes.jar" ]; then
    (cd "$d/classes" && jar xf ../classes.jar && rm -rf META-INF)
    cp -r "$d/classes/." classes/
  fi
  if [ -d "$d/res" ]; then
    # Debian's aapt rejects <id name=...> in res/values.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -J generated-sources/r \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
