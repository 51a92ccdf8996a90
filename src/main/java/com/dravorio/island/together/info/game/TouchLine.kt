/*
 * Holds a line's start and end points as replaceable CanvasInfo offsets.
 */
package com.dravorio.island.together.info.game

class TouchLine(var start: CanvasInfo.Offset, var end: CanvasInfo.Offset) {
}
