#!/usr/bin/env bash
# Android pre-build step, run by exec-maven-plugin in the `initialize` phase (see pom.xml).
#
#   android-prep.sh BASEDIR BUILD_DIR APP_PACKAGE AAR_LIST ANDROID_ALL_JAR KAE_JAR KAE_UNSHADED_JAR [EXCLUDES]
#
#   EXCLUDES         the pom's exclusion list: paths under src/main/java (globs allowed), separated by
#                    white space, that are left out of the compiled sources BUILD_DIR/app-src
#
#   AAR_LIST         file written by dependency:build-classpath (includeTypes=aar): every AAR of
#                    the project, transitive ones included, ':'-separated, in Maven's order.
#   ANDROID_ALL_JAR  Robolectric's android-all jar (SDK 35): used only to look up the resource
#                    IDs of framework attrs/colors/dimens newer than Debian's framework-res.apk.
#   KAE_JAR          org.jetbrains.kotlin:kotlin-android-extensions (compiler plugin, shaded for
#                    kotlin-compiler-embeddable); rewritten to KAE_UNSHADED_JAR for kotlin-maven-plugin.
#
# Does:
#   0. hard-link src/main/java into BUILD_DIR/app-src, less the excluded files
#   1. explode each AAR into BUILD_DIR/aars/<name>/
#   2. unzip each AAR's classes.jar (and libs/*.jar) into BUILD_DIR/aar-classes (kotlinc gets it via
#      -classpath in pom.xml) and hard-link them into BUILD_DIR/classes, which javac, the Kotlin test
#      compile and surefire have on their classpaths (Maven itself never puts AAR classes on one)
#   3. build BUILD_DIR/android-shim/android-shim.apk: a package "android" (id 0x01) declaring the
#      API 30-35 public attrs/colors/dimens, with their real IDs, that API 29's framework-res.apk lacks
#      (e.g. android:lStar, used by androidx.core >= 1.7), so aapt can link library resources
#   4. aapt: R.java + R.txt for the app package, R classes for every library package (from its R.txt), and the
#      binary resources BUILD_DIR/resources.ap_ (resources.arsc + compiled XML + assets) for Robolectric
#   5. unshade the kotlin-android-extensions compiler plugin (build/Unshade.java)
set -euo pipefail

BASEDIR=$1; T=$2; PKG=$3; AAR_LIST=$4; ANDROID_ALL_JAR=$5; KAE_JAR=$6; KAE_OUT=$7; EXCLUDES=${8:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAVA=${JAVA_BIN:-java}
JAVAP=$(dirname "$(command -v "$JAVA")")/javap
AARS=$T/aars

now() { date +%s%N; }
lap() { echo "[android-prep] $1: $(( ($(now) - $2) / 1000000 )) ms"; }

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "[android-prep] '$tool' not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "[android-prep] $FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 0. the compiled sources: src/main/java less the exclusion list ---------------------------
t=$(now)
rm -rf "$T/app-src"; cp -a -l "$BASEDIR/src/main/java" "$T/app-src"
n=0
set -f; patterns=($EXCLUDES); set +f; shopt -s globstar
for pattern in ${patterns[@]+"${patterns[@]}"}; do
  for f in "$T"/app-src/$pattern; do
    if [ -e "$f" ]; then rm -rf "$f"; n=$((n + 1)); fi
  done
done
lap "sources in $T/app-src, $n excluded" $t

# ---- 1+2. explode AARs, put their classes on the classpath ---------------------------------
t=$(now)
AAR_CLASSES=$T/aar-classes
rm -rf "$AARS" "$AAR_CLASSES"; mkdir -p "$AARS" "$AAR_CLASSES" "$T/classes"
aar_dirs=()
IFS=":" read -r -a aar_files < "$AAR_LIST" || true   # no trailing newline: read returns 1
for aar in "${aar_files[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$AARS/$name
  unzip -q -o "$aar" -d "$d"
  # the old support library (ARouter needs its classes) clashes with androidx resources: classes only
  case "$aar" in */com/android/support/*) ;; *) aar_dirs+=("$d") ;; esac
  if [ -f "$d/classes.jar" ]; then
    unzip -q -o "$d/classes.jar" -d "$AAR_CLASSES"
  fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$AAR_CLASSES"; fi
  done
done
rm -f "$AAR_CLASSES/META-INF/MANIFEST.MF"
cp -a -l -f "$AAR_CLASSES/." "$T/classes/"
# AAR resources are written for aapt2; rewrite the aapt2-only forms that aapt (v1) rejects:
#   <id name="x"/>                         -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#   <attr format="f" name="android:x"/>    -> <attr name="android:x"/>     ("Attribute "android:x" has already been defined")
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id(\s+name="[^"]*"\s*)/>}{<item type="id"$1/>}g;
  s{<id(\s+name="[^"]*"\s*)>\s*</id>}{<item type="id"$1/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
lap "exploded ${#aar_dirs[@]} AARs into $AARS, classes into $AAR_CLASSES (+ hard links in $T/classes)" $t

# ---- 3. framework shim for resources newer than framework-res.apk (API 29) ------------------
t=$(now)
SHIM=$T/android-shim
rm -rf "$SHIM"; mkdir -p "$SHIM/res/values"
aapt dump resources "$FW" \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([A-Za-z0-9_.]*\): .*/\1 \2/p' \
  > "$SHIM/fw-names.txt"
"$JAVAP" -constants -cp "$ANDROID_ALL_JAR" 'android.R$attr' 'android.R$color' 'android.R$dimen' \
  | awk '/class android\.R\$/ { t = $4; sub(/.*\$/, "", t); sub(/[ {].*/, "", t) }
         # "int x = 123;" only: flagged SDK 35 fields without a constant value are skipped
         /static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { v = $7; sub(/;/, "", v); print t, $5, v }' > "$SHIM/sdk-names.txt"
awk 'NR == FNR { have[$1 " " $2] = 1; next }
     !(($1 " " $2) in have) {
       if      ($1 == "attr")  def = "<attr name=\"" $2 "\"/>";
       else if ($1 == "color") def = "<color name=\"" $2 "\">#00000000</color>";
       else if ($1 == "dimen") def = "<dimen name=\"" $2 "\">0dp</dimen>";
       else next;
       printf "  %s\n  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", def, $1, $2, $3; n++
     }
     END { print n > "/dev/stderr" }' "$SHIM/fw-names.txt" "$SHIM/sdk-names.txt" \
  > "$SHIM/entries.xml" 2> "$SHIM/count.txt"
{ echo '<resources>'; cat "$SHIM/entries.xml"; echo '</resources>'; } > "$SHIM/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$SHIM/AndroidManifest.xml"
aapt package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$SHIM/android-shim.apk" \
  > "$SHIM/aapt.log" 2>&1 || { cat "$SHIM/aapt.log" >&2; exit 1; }
lap "android-shim.apk with $(cat "$SHIM/count.txt") API 30+ framework resources" $t

# ---- 4. aapt: R.java (+ library R classes) and resources.ap_ --------------------------------
t=$(now)
res_args=(-S "$BASEDIR/src/main/res")       # the app's res first: first -S wins on conflicts
asset_args=()
if [ -d "$BASEDIR/src/main/assets" ]; then asset_args+=(-A "$BASEDIR/src/main/assets"); fi
pkgs=()        # library packages without R.txt: fall back to aapt --extra-packages (full R class)
RTXT=$T/r-txt  # library package -> the symbols its R.txt lists
rm -rf "$RTXT"; mkdir -p "$RTXT"
for d in "${aar_dirs[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then
      if [ -f "$d/R.txt" ]; then
        if [ -s "$d/R.txt" ]; then cat "$d/R.txt" >> "$RTXT/$p.txt"; fi
      elif [ -d "$d/res" ]; then
        pkgs+=("$p")
      fi
    fi
  fi
done
if [ "${#aar_dirs[@]}" -gt 0 ]; then
  # one assets folder for the .ap_: libraries' assets, then the app's (the app's win)
  rm -rf "$T/merged-assets"; mkdir -p "$T/merged-assets"
  for d in "${aar_dirs[@]}"; do
    if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$T/merged-assets/"; fi
  done
  if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$T/merged-assets/"; fi
  if [ -n "$(ls -A "$T/merged-assets")" ]; then asset_args=(-A "$T/merged-assets"); fi
fi
# aapt (v1) rejects forward references (@id/x used above the @+id/x that declares it, as in
# material's layouts): declare every id named in any res XML up front, in one more res folder.
IDS=$T/generated-res/ids
rm -rf "$IDS"; mkdir -p "$IDS/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do find "${res_args[$i]}" -name '*.xml' -print0; done \
    | xargs -0 -r grep -ohE '@\+?id/[A-Za-z0-9_.]+' | sed -E 's/@\+?id\///' | sort -u \
    | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$IDS/values/ids.xml"
res_args+=(-S "$IDS")
# the base library com.weldalia.www.kotlinmvputils keeps its resources in the app's res: its R class names them
echo "int layout base_viewpager_tablayout_top 0x0" >> "$RTXT/com.weldalia.www.kotlinmvputils.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FW" -I "$SHIM/android-shim.apk" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_" \
  > "$T/aapt.log" 2>&1 || { grep -v 'ResourceType W' "$T/aapt.log" >&2; exit 1; }
# the app's sources already hold the Manifest class aapt writes for the declared permission
rm -f "$GEN/$(echo "$PKG" | tr . /)/Manifest.java"
# Library R classes, as the Android Gradle plugin makes them: for each library package, only the
# symbols its AAR's R.txt lists, with the final values aapt gave them in the app's R.txt.
nlib=0
for f in "$RTXT"/*.txt; do
  [ -f "$f" ] || continue
  lp=$(basename "$f" .txt)
  out=$GEN/$(echo "$lp" | tr . /)
  mkdir -p "$out"
  sort -u "$f" | awk -v pkg="$lp" '
    function value(line) { sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); return line }
    NR == FNR { final[$2 " " $3] = value($0); next }
    {
      key = $2 " " $3
      v = (key in final) ? final[key] : value($0)
      if (!(key in final)) missing++
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
      if (missing) printf "[android-prep] note: %d symbols in the R.txt of %s are not in the app (kept, with their R.txt values; usually resources of an older version of a dependency)\n", missing, pkg > "/dev/stderr"
    }' "$T/R.txt" - > "$out/R.java"
  nlib=$((nlib + 1))
done
# aapt puts a javadoc table on every styleable: strip comments (R.java shrinks ~5x, compiles faster)
find "$GEN" -name R.java -print0 | xargs -0 -r perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
lap "aapt: R.java for $PKG, R.txt-based R for $nlib library packages (+ ${#pkgs[@]} via --extra-packages), $T/resources.ap_" $t

# ---- 5. kotlin-android-extensions plugin for the unshaded compiler --------------------------
t=$(now)
mkdir -p "$(dirname "$KAE_OUT")"
"$JAVA" "$BASEDIR/build/Unshade.java" "$KAE_JAR" "$KAE_OUT"
lap "unshaded kotlin-android-extensions" $t
