/**
 * Shared constants of the game's canvases; Game and Intro implement it.
 */
interface Const
{
}
