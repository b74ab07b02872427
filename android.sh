#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that target/aar holds, puts their
# classes into target/classes and makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
out=target/classes
mkdir -p "$out" target/generated-sources/r
res=() packages=() seen=" "
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x "META-INF/*" -d "$out" 2>&1 | { grep -v "excluded filename not matched" || true; }
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # AndroidX 1.0.0 repeats support 28's res/ byte for byte: aapt takes each folder once.
        hash=$(cd "$dir/res" && find . -type f -print0 | sort -z | xargs -0 sha1sum | sha1sum | cut -c1-40)
        case "$seen" in *" $hash "*) ;; *) seen="$seen$hash "; res+=(-S "$dir/res") ;; esac
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
