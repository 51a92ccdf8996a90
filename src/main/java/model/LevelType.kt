package model

/** A Together board size, named "columns x rows" (e.g. "6x9"). */
class LevelType : SelectItem()
