/*
 * Holds a general event model object with five attributes of its own on top of those inherited
 * from AbstractEvent, and implements copying, deep comparison, validation and delta computation
 * over them. Each of these operations first runs the supertype version and then hands every own
 * attribute to its matching AttributeEngine in the singleton Engine.instance, always in the order
 * imageResource, displayInMainView, showInCalendar, location, contentLink. The two boolean
 * attributes are stored as a primitive plus a separate null flag, so comparison, validation,
 * copying and delta all pass or copy both together. Validation and delta record visited objects or
 * object pairs in their context, so graphs with cycles are walked only once per object or pair.
 */
package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Concrete implementation of the model object
 * GeneralEvent.
 * <p>
 *
@diagram





                 +-----------------------+---------+
                 |AbstractEvent               heavyOutline |
                 +-----------------------+---------+
                              /_\                    clear
                               |
            +---------------------------------+    dashedlines
            |GeneralEvent            titleOnly|    heavyOutline
            +---------------------------------+
            |-displayInMainView     : Boolean |
            |-showInCalendar        : Boolean |
            |-location              : String  |
            |-imageResource         : String  |
            |-contentLink           : Link    |
            +---------------------------------+

        settings: diagramType="class"
*/

public class GeneralEvent extends AbstractEvent {

   /** The serial UID. */
   private static final long serialVersionUID = 1L;

   /** The dedicated "type id" for this class.
     */
   public static final String TYPE_ID = "portal_dc_GeneralEvent";


    /** "Type id" accessor.
     * <p>
     * @return the "type id".
     */
   @Override
   public String typeId() {
      // The same constant is what delta compares against o.typeId() to decide whether two objects
      // can be compared attribute by attribute.
      return TYPE_ID;
   }

    /** "Delta id" accessor.
     * <p>
     * @return the "delta id".
     */
   @Override
   public Object deltaId() {
      // The object itself serves as its delta identity, so two distinct instances never share a
      // delta id even when their attributes match.
      return this;
   }

    /** Non-final type SPI "type id" accessor - needed only to be defined anywhere in the hierarchy.
     * <p>
     * @param invokerClass the actual type that is the invoker.
     * @return the "type id".
     */
   @Override
   public String typeId(final Class<?> invokerClass) {
      // Answers TYPE_ID both for this class and for its direct superclass, so an invoker of
      // AbstractEvent.class also resolves to this type id; any other class, for example one higher
      // up the hierarchy, is passed on to the superclass lookup.
      return (invokerClass == GeneralEvent.class || invokerClass == GeneralEvent.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
   }

   /** Default constructor for the GeneralEvent class. */
   public GeneralEvent() { }

// NORMAL attributes

   /** Mutator for the "imageResource" attribute. */
   public void setImageResource(final String imageResource) {
      // Plain reference assignment; null is accepted and simply leaves the attribute unset.
      this._imageResource = imageResource;
   }

   /** Accessor for the "imageResource" attribute.
     * <p>
     * @return the attribute value.
     */
   public String getImageResource() {
      return this._imageResource;
   }

/** Holder for the "imageResource" attribute. */
   private String _imageResource;

// NORMAL attributes

   /** Mutator for the "displayInMainView" attribute. */
   public void setDisplayInMainView(final boolean displayInMainView) {
      // Setting a value always clears the null flag, so a set followed by a get never throws.
      this._displayInMainView = displayInMainView;
      this._displayInMainViewNull = false;
   }

   /** Accessor for the "displayInMainView" attribute.
     * <p>
     * @return the attribute value.
     */
   public boolean getDisplayInMainView() {
      // A primitive cannot hold null, so the separate flag decides definedness; while it is set
      // the stored boolean is meaningless and reading it is refused with an exception.
      if (this._displayInMainViewNull) {
         throw new UndefinedPrimitiveFieldException( "displayInMainView");
      }
      return this._displayInMainView;
   }

   /** Mutator nulling the optional "displayInMainView" attribute. */
   public void setDisplayInMainViewNull() {
      // Only the flag changes; the previous primitive value stays in the field but is hidden until
      // the next set.
      this._displayInMainViewNull = true;
   }

   /** Accessor checking if the optional "displayInMainView" attribute is null.
     * <p>
     * @return <code>true</code> if the attribute is undefined.
     */
   public boolean isDisplayInMainViewNull()
   {
      return this._displayInMainViewNull;
   }

/** Holder for the "displayInMainView" attribute. */
   private boolean _displayInMainView;

   /** Flag for the null-ness of the "displayInMainView" attribute. */
   private boolean _displayInMainViewNull = true;

// NORMAL attributes

   /** Mutator for the "showInCalendar" attribute. */
   public void setShowInCalendar(final boolean showInCalendar) {
      // Same scheme as displayInMainView: assigning a value marks the attribute as defined.
      this._showInCalendar = showInCalendar;
      this._showInCalendarNull = false;
   }

   /** Accessor for the "showInCalendar" attribute.
     * <p>
     * @return the attribute value.
     */
   public boolean getShowInCalendar() {
      // Throws while the attribute is undefined, including on a new instance that was never set.
      if (this._showInCalendarNull) {
         throw new UndefinedPrimitiveFieldException( "showInCalendar");
      }
      return this._showInCalendar;
   }

   /** Mutator nulling the optional "showInCalendar" attribute. */
   public void setShowInCalendarNull() {
      // Leaves the old primitive in place; only the flag marks the attribute as undefined.
      this._showInCalendarNull = true;
   }

   /** Accessor checking if the optional "showInCalendar" attribute is null.
     * <p>
     * @return <code>true</code> if the attribute is undefined.
     */
   public boolean isShowInCalendarNull()
   {
      return this._showInCalendarNull;
   }

/** Holder for the "showInCalendar" attribute. */
   private boolean _showInCalendar;

   /** Flag for the null-ness of the "showInCalendar" attribute. */
   private boolean _showInCalendarNull = true;

// NORMAL attributes

   /** Mutator for the "location" attribute. */
   public void setLocation(final String location) {
      this._location = location;
   }

   /** Accessor for the "location" attribute.
     * <p>
     * @return the attribute value.
     */
   public String getLocation() {
      return this._location;
   }

/** Holder for the "location" attribute. */
   private String _location;

// NORMAL attributes

   /** Mutator for the "contentLink" attribute. */
   public void setContentLink(final Link contentLink) {
      this._contentLink = contentLink;
   }

   /** Accessor for the "contentLink" attribute.
     * <p>
     * @return the attribute value.
     */
   public Link getContentLink() {
      return this._contentLink;
   }

/** Holder for the "contentLink" attribute. */
   private Link _contentLink;

   @Override
   public int hashCode() {

      // The hash comes only from the supertype; the five attributes declared here do not feed into
      // it.
      int result = super.hashCode();
      return result;
   }


   @Override
   public GeneralEvent copy() {

      // Starts a fresh copy context for the IEM exchange model, so a copy made this way shares no
      // visited state with any other copy run.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

      // The same reference counts as equal at once and skips every attribute check.
      boolean result =  this == o;
      // Unequal supertype attributes or a different class end the comparison with false before any
      // attribute of this class is looked at.
      if (!result && super.deepEquals(o, context) && o instanceof GeneralEvent) {
         final GeneralEvent that = (GeneralEvent)o;

// Each attribute engine compares one pair and the chain stops at the first mismatch; the booleans
// are compared with their null flags, so two undefined values count through the engine rather than
// through their stale primitives.
result = Engine.instance._imageResource.deepEquals(this._imageResource, that._imageResource,context)&&
Engine.instance._displayInMainView.deepEquals(this._displayInMainView,this._displayInMainViewNull,that._displayInMainView,that._displayInMainViewNull,context)&&
Engine.instance._showInCalendar.deepEquals(this._showInCalendar,this._showInCalendarNull,that._showInCalendar,that._showInCalendarNull,context)&&
Engine.instance._location.deepEquals(this._location, that._location,context)&&
Engine.instance._contentLink.deepEquals(this._contentLink, that._contentLink,context)
;
      }
      return result;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)  {
      ClassTypeValidationError error = null;
      // An object already met in this validation run returns its stored result instead of being
      // validated again, which keeps cyclic references from recursing without end.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else {
         // The object is marked as visited before its own validation starts, so any path that
         // leads back to it during validateClass hits the visited branch above.
         context.setVisited(this);
         error = validateClass(context, version);
         // The result is stored even when it is null, so later visits reuse it.
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Internal implementation of the validate method. No loop detection is performed in this method.
    *
    * @param context the context containing the validation details.
    * @param version target version of NM
    * @return the error details as a ClassTypeValidationError
    */
   @Override
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)  {
      // Supertype attributes are validated first; their errors and this class's attribute errors
      // are then merged by ClassTypeEngine.add under this type id.
      final ClassTypeValidationError superError = super.validateClass(context, version);
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), superError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
      // Starts as null; each AttributeEngine.add call returns the list to carry forward, so every
      // attribute's result is folded in, in the fixed attribute order.
      List<AttributeValidationError> errors = null;
errors = AttributeEngine.add(errors,Engine.instance._imageResource.validate(this._imageResource,context,version));
// The null flag is passed along with the primitive so the engine can tell an undefined value from
// a false one.
errors = AttributeEngine.add(errors,Engine.instance._displayInMainView.validate(this._displayInMainView,this._displayInMainViewNull,context,version));
errors = AttributeEngine.add(errors,Engine.instance._showInCalendar.validate(this._showInCalendar,this._showInCalendarNull,context,version));
errors = AttributeEngine.add(errors,Engine.instance._location.validate(this._location,context,version));
errors = AttributeEngine.add(errors,Engine.instance._contentLink.validate(this._contentLink,context,version));
      return errors;
   }

   @Override
   public GeneralEvent deepCopy(final CopyContext context) {
      final GeneralEvent copy = new GeneralEvent();
      // The attribute copy is kept in a separate protected method so that a subclass can chain to
      // it with its own instance type.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(final GeneralEvent copy, final CopyContext context) {
      // Inherited attributes are copied first, with the same context, so object references shared
      // across levels are handled by one copy run.
      super.deepCopyAttributes(copy,context);
copy._imageResource = (String) Engine.instance._imageResource.deepCopy(this._imageResource, context);
// Primitives and their null flags are copied directly; copying the flag keeps an undefined
// attribute undefined in the copy.
copy._displayInMainView=this._displayInMainView;
copy._displayInMainViewNull= this._displayInMainViewNull;
copy._showInCalendar=this._showInCalendar;
copy._showInCalendarNull= this._showInCalendarNull;
copy._location = (String) Engine.instance._location.deepCopy(this._location, context);
// The link goes through its engine's deep copy with the shared context rather than being assigned
// by reference.
copy._contentLink = (Link) Engine.instance._contentLink.deepCopy(this._contentLink, context);
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)  {
      ClassTypeDelta delta = null;
      // Visited state is keyed on the ordered pair of this object and o, so the same pair seen
      // again through another path reuses its earlier delta.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // Comparing against null yields a delta that records only nullness: false on the left for
         // this object and true on the right for the missing one.
         if (o == null) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId())) {
            // With differing type ids the attributes are not compared at all; for example against
            // another event type the delta holds only the pair of type ids.
            delta = new ClassTypeDelta();
            // differing types: record only the type id change
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else {
            // The cast is safe here because matching type ids mean o is an instance of this class.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes((GeneralEvent)o, context);
            // A null list means no attribute differs, so the delta stays null; for example, two
            // events that differ only in location yield a delta with a single location entry.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored as details for this pair.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final GeneralEvent that, final DeltaContext context) {
      // deltas from supertype(s)
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // A policy registered for this type id restricts the comparison to the attributes it lists,
      // each with its own delta algorithm.
      final ClassDeltaPolicy classPolicy = context.getPolicy(GeneralEvent.TYPE_ID);
      if (classPolicy == null) { // no ClassDeltaPolicy, calculate full delta
        deltas = AttributeEngine.add(deltas, Engine.instance._imageResource.delta(this._imageResource,that._imageResource,context));
        // The boolean is boxed, or replaced by null when its flag is set, so that an undefined
        // value compares as null and not as false.
        deltas = AttributeEngine.add(deltas, Engine.instance._displayInMainView.delta(this._displayInMainViewNull?null:Boolean.valueOf(this._displayInMainView),that._displayInMainViewNull?null:Boolean.valueOf(that._displayInMainView),context));
        deltas = AttributeEngine.add(deltas, Engine.instance._showInCalendar.delta(this._showInCalendarNull?null:Boolean.valueOf(this._showInCalendar),that._showInCalendarNull?null:Boolean.valueOf(that._showInCalendar),context));
        deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(this._location,that._location,context));
        deltas = AttributeEngine.add(deltas, Engine.instance._contentLink.delta(this._contentLink,that._contentLink,context));
      } 
      else {
         // Attributes left out of the policy add nothing to the delta even when their values
         // differ.
         if (classPolicy.containsAttribute(Attributes.imageResource)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.imageResource);
            deltas = AttributeEngine.add(deltas, Engine.instance._imageResource.delta(this._imageResource,that._imageResource,algorithm,context));
         }
         if (classPolicy.containsAttribute(Attributes.displayInMainView)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayInMainView);
            // The same boxing to Boolean or null as in the full delta, here using the algorithm
            // the policy picked for this attribute.
            deltas = AttributeEngine.add(deltas, Engine.instance._displayInMainView.delta(this._displayInMainViewNull?null:Boolean.valueOf(this._displayInMainView),that._displayInMainViewNull?null:Boolean.valueOf(that._displayInMainView),algorithm,context));
         }
         if (classPolicy.containsAttribute(Attributes.showInCalendar)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showInCalendar);
            deltas = AttributeEngine.add(deltas, Engine.instance._showInCalendar.delta(this._showInCalendarNull?null:Boolean.valueOf(this._showInCalendar),that._showInCalendarNull?null:Boolean.valueOf(that._showInCalendar),algorithm,context));
         }
         if (classPolicy.containsAttribute(Attributes.location)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
            deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(this._location,that._location,algorithm,context));
         }
         if (classPolicy.containsAttribute(Attributes.contentLink)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.contentLink);
            deltas = AttributeEngine.add(deltas, Engine.instance._contentLink.delta(this._contentLink,that._contentLink,algorithm,context));
         }
      }
      return deltas;
   }

   /**
    * This class represents the Engine class for GeneralEvent
    */
   public static class Engine extends AbstractEvent.Engine {
      /**
       * Singleton instance of the Engine for this ModelObject class.
       */
      public static final Engine instance = new Engine(GeneralEvent.class, false, false);

      /**
       * These stay null until initialise runs, and every comparison, validation, copy and delta
       * here reads them.
       */
      public AttributeEngine<Attributes> _imageResource;
      public AttributeEngine<Attributes> _displayInMainView;
      public AttributeEngine<Attributes> _showInCalendar;
      public AttributeEngine<Attributes> _location;
      public AttributeEngine<Attributes> _contentLink;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // The supertype engines are set up first, before the attribute engines of this class.
         super.initialise();
         // This one set is given to all five attribute engines, while each attribute gets its own
         // fresh maps of contextual engines and optionality.
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
         final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
// imageResource is the only attribute built with true as its second argument; the other four pass
// false.
_imageResource = new AttributeEngine<Attributes>(Attributes.imageResource, true, defaultEngine, contextualEngines, contextualOptionality,affectingContexts);
// The local default engine is replaced before each attribute, so every attribute engine receives
// its own type engine instance.
defaultEngine = new BooleanTypeEngine();
         final Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
         final Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();
_displayInMainView = new AttributeEngine<Attributes>(Attributes.displayInMainView, false, defaultEngine, contextualEngines1, contextualOptionality1,affectingContexts);
defaultEngine = new BooleanTypeEngine();
         final Map<ValidationContext,TypeEngine> contextualEngines2 = new HashMap<ValidationContext,TypeEngine>();
         final Map<ValidationContext,AttributePresence> contextualOptionality2 = new HashMap<ValidationContext,AttributePresence>();
_showInCalendar = new AttributeEngine<Attributes>(Attributes.showInCalendar, false, defaultEngine, contextualEngines2, contextualOptionality2,affectingContexts);
defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         final Map<ValidationContext,TypeEngine> contextualEngines3 = new HashMap<ValidationContext,TypeEngine>();
         final Map<ValidationContext,AttributePresence> contextualOptionality3 = new HashMap<ValidationContext,AttributePresence>();
_location = new AttributeEngine<Attributes>(Attributes.location, false, defaultEngine, contextualEngines3, contextualOptionality3,affectingContexts);
// The link attribute is handled through a class type engine built on the Link engine singleton.
defaultEngine = new ClassTypeEngine(Link.Engine.instance);
         final Map<ValidationContext,TypeEngine> contextualEngines4 = new HashMap<ValidationContext,TypeEngine>();
         final Map<ValidationContext,AttributePresence> contextualOptionality4 = new HashMap<ValidationContext,AttributePresence>();
_contentLink = new AttributeEngine<Attributes>(Attributes.contentLink, false, defaultEngine, contextualEngines4, contextualOptionality4,affectingContexts);
      }

      @Override
      public GeneralEvent create() {
         // Returns a new event with both boolean attributes undefined and all reference attributes
         // null.
         return new GeneralEvent();
      }
   }

   /**
    * Enumeration of attributes (including inherited attributes) for GeneralEvent.
    */
   public enum Attributes implements Versioned {
      entityId,
      lastUpdate,
      displayPeriod,
      publicationTime,
      title,
      occurence,
      summaryTaggedText,
      descriptionTaggedText,
      imageResource,
      displayInMainView,
      showInCalendar,
      location,
      contentLink;

      /**
        * @param version - target version of NM
        * @return If the field is implemented in a given version or not.
        */
      @Override
      public boolean isSupportedBy(final NMVersion version) {
         
         // Every attribute is reported as supported, whatever NM version is asked about.
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(final NMVersion version) {
      // The class as a whole is likewise reported as supported by every NM version.
      return true;
   }
}
