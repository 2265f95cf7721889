#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  android-build.sh BASEDIR BUILD_DIR ANDROID_ALL_JAR
#  a) unpacks every AAR that maven-dependency-plugin copied to target/aar-files/ into target/aars/NAME/,
#     and its classes.jar (plus libs/*.jar) into target/classes, which is on the compile and test class path;
#  b) compiles the app's resources together with the res/ folders of all AARs, using aapt2 from Debian's
#     package "aapt", into target/android/resources.ap_ (read by Robolectric), and writes R.java for the
#     app package and for every library package that has resources (target/generated-sources/r);
#  c) lays out the sources that are compiled: src/main/java less the files that README.md's list
#     "Left out of the build" names, hard-linked into target/app-src (the build's source directory).
set -euo pipefail
BASEDIR=$1 BUILD=$2 ANDROID_ALL=$3
FW=/usr/share/android-framework-res/framework-res.apk        # API 29, from package android-framework-res
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APPRES=$BASEDIR/src/main/res
AARS=$BUILD/aars
CLASSES=$BUILD/classes
OUT=$BUILD/android
GEN=$BUILD/generated-sources/r

for tool in aapt aapt2 javap unzip; do
  command -v $tool >/dev/null || { echo "android-build.sh: $tool not found; run scripts/ci-setup.sh first" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "android-build.sh: $FW missing; run scripts/ci-setup.sh first" >&2; exit 1; }

# c) Sources: every file of src/main/java except those on README.md's left-out list.
rm -rf "$BUILD/app-src"; cp -al "$BASEDIR/src/main/java" "$BUILD/app-src"
sed -n 's/^| `src\/main\/java\/\([^`]*\)`.*/\1/p' "$BASEDIR/README.md" | while read -r f; do rm -f "$BUILD/app-src/$f"; done

# a) AARs: unpack the ones that are new or changed.
mkdir -p "$AARS" "$CLASSES"
for f in "$BUILD"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$AARS/$n
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF'; done
    touch "$d/.unpacked"
  fi
done

# Nothing changed since the last run: keep the outputs (so javac/kotlinc see no new R.java).
if [ -s "$OUT/resources.ap_" ] && [ -d "$GEN" ] &&
   [ -z "$(find "$MANIFEST" "$APPRES" "$AARS" "$0" -newer "$OUT/resources.ap_" 2>/dev/null | head -1)" ]; then
  echo "android-build.sh: resources up to date"; exit 0
fi
mkdir -p "$OUT/flat" "$OUT/expanded"

# 1. Framework supplement. Debian's framework-res.apk stops at API 29; current AndroidX/Material
#    resources refer to newer framework resources (android:attr/lStar, @android:color/system_*...).
#    Build a tiny extra "android" package (id 0x01) holding only the resources that android-all
#    (API 35) has and framework-res (API 29) lacks, with their real ids. aapt2 accepts it as a
#    second -I; at run time Robolectric uses its own API 35 framework, so only the ids matter.
SUP=$OUT/framework-supplement.apk
if [ ! -s "$SUP" ] || [ "$ANDROID_ALL" -nt "$SUP" ]; then
  W=$OUT/supplement; rm -rf "$W"; mkdir -p "$W/res/values"
  aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$W/api29.txt"
  classes=(); for t in attr color dimen string integer bool id; do classes+=("android.R\$$t"); done
  javap -constants -cp "$ANDROID_ALL" "${classes[@]}" | awk -v old="$W/api29.txt" '
    BEGIN { while ((getline l < old) > 0) have[l] = 1; print "<resources>" }
    /^public final class android\.R\$/ { t = $4; sub(/.*\$/, "", t); next }
    /public static final int .* = -?[0-9]+;/ {
      n = $5; v = $7; sub(/;/, "", v); if ((t "/" n) in have) next
      printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v
      if (t == "attr") printf "<attr name=\"%s\"/>\n", n
      else if (t == "color") printf "<color name=\"%s\">#00000000</color>\n", n
      else if (t == "dimen") printf "<dimen name=\"%s\">0dp</dimen>\n", n
      else if (t == "string") printf "<string name=\"%s\"></string>\n", n
      else if (t == "integer") printf "<integer name=\"%s\">0</integer>\n", n
      else if (t == "bool") printf "<bool name=\"%s\">false</bool>\n", n
      else if (t == "id") printf "<item type=\"id\" name=\"%s\"/>\n", n
    }
    END { print "</resources>" }' > "$W/res/values/values.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/AndroidManifest.xml"
  aapt package -f -x -M "$W/AndroidManifest.xml" -S "$W/res" -F "$SUP"   # -x: package id 0x01
  echo "android-build.sh: framework supplement with $(grep -c '<public' "$W/res/values/values.xml") resources"
fi

# 2. Compile each AAR's res/ once. This aapt2 (Android 10) does not know <macro> (Material 1.6+):
#    expand the macros textually first, as newer aapt2 does.
LIBS=(); PKGS=(); PKG_RTXT=()
for d in $(ls -d "$AARS"/*/ 2>/dev/null | sort); do
  d=${d%/}; n=$(basename "$d")
  if [ -d "$d/res" ]; then
    z=$OUT/flat/lib-$n.zip
    if [ ! -s "$z" ]; then
      r=$d/res
      if grep -qs '<macro ' "$r"/values*/*.xml; then
        rm -rf "$OUT/expanded/$n"; mkdir -p "$OUT/expanded/$n"; cp -r "$r" "$OUT/expanded/$n/"; r=$OUT/expanded/$n/res
        grep -ho '<macro name="[^"]*">[^<]*</macro>' "$r"/values*/*.xml |
          sed -E 's|<macro name="([^"]*)">([^<]*)</macro>|s%@macro/\1\\b%\2%g|' > "$OUT/expanded/$n.sed"
        grep -rl '@macro/' "$r" | xargs -r sed -i -f "$OUT/expanded/$n.sed"
        sed -i '/<macro name=/d' "$r"/values*/*.xml
      fi
      aapt2 compile --dir "$r" -o "$z"
    fi
    LIBS+=(-R "$z")
  fi
  # Library classes read their own R (e.g. androidx.core.R): one R.java per package that has an R.txt.
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); PKG_RTXT+=("$d/R.txt")
  fi
done

# 3. The app's own res/, then link. Later -R overlays win, so the app goes last. aapt2 writes R.java for the
#    app package and the final ids of every resource to R.txt.
rm -f "$OUT/flat/app.zip"; aapt2 compile --dir "$APPRES" -o "$OUT/flat/app.zip"
rm -rf "$GEN"; mkdir -p "$GEN"
# The AARs' assets go into the APK as the Android Gradle plugin merges them (Time4A reads its
# calendar and zone data from there).
ASSETS=(); for d in "$AARS"/*/assets; do [ -d "$d" ] && ASSETS+=(-A "$d"); done
aapt2 link -o "$OUT/resources.ap_" -I "$FW" -I "$SUP" --manifest "$MANIFEST" --auto-add-overlay \
  "${LIBS[@]}" "${ASSETS[@]}" -R "$OUT/flat/app.zip" --java "$GEN" --output-text-symbols "$OUT/R.txt"

# 4. R for each library package, holding only the symbols of that library's own R.txt with their final ids
#    (what the Android Gradle plugin does). aapt2 --extra-packages would also work, but writes the full
#    R (every resource) once per package: 70 MB of Java here, which javac then compiles.
for i in "${!PKGS[@]}"; do
  p=${PKGS[$i]}; dir=$GEN/${p//.//}; mkdir -p "$dir"
  awk 'FNR == NR { final[$2 " " $3] = $0; next }
       ($2 " " $3) in final { print final[$2 " " $3] }' "$OUT/R.txt" "${PKG_RTXT[$i]}" | sort -k2,2 -s |
  awk -v pkg="$p" '
    BEGIN { print "package " pkg ";\n\npublic final class R {\n  private R() {}" }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    { value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      printf "    public static final %s %s = %s;\n", $1, $3, value }
    END { if (type != "") print "  }"; print "}" }' > "$dir/R.java"
done
echo "android-build.sh: linked $((${#LIBS[@]} / 2)) libraries, R.java for the app and ${#PKGS[@]} library packages"
