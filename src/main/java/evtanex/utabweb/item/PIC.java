package evtanex.utabweb.item;

/**
 * Gson model of one of the six pictures: an address and its image, as a slider entry has.
 */
public class PIC extends SLIDER {
}
