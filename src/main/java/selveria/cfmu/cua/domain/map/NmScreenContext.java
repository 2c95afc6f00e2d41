/*
 * Model class carrying five optional integer layout attributes, each kept as an int plus a flag
 * marking it unset; a new instance has all five unset. A nested singleton Engine builds one
 * AttributeEngine per attribute. Equality, validation, deep copy and delta all walk the five
 * attributes in the same order and hand each engine the value together with its flag. Validation
 * and delta record results per object or object pair in their context, so repeated visits reuse
 * the stored outcome. Delta reports a null other object, a type-id mismatch, or per-attribute
 * differences, optionally filtered by a class policy from the context.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds the screen dimensions and the widths and heights of its sections.
 **/
public class NmScreenContext implements ModelClass {
   private static final long serialVersionUID = 1L;
   /**
    * Returned by typeId and used as the key for looking up a class delta policy in
    * deltaAttributes.
    */
   public  static final String TYPE_ID = "_map_NmScreenContext";
   private int _screenWidth;
   /**
    * Each flag starts true, so an attribute reads as null until its setter runs; while the flag is
    * true the getter and delta ignore the int beside it.
    */
   private boolean _screenWidthNull = true;
   private int _screenHeight;
   private boolean _screenHeightNull = true;
   private int _tableWidth;
   private boolean _tableWidthNull = true;
   private int _tickerHeight;
   private boolean _tickerHeightNull = true;
   private int _logoWidth;
   private boolean _logoWidthNull = true;

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      return this;
   }

   /**
    * The invoker class is not consulted; every caller gets the same id.
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }

   /**
    * Set the width of the screen.
    * 
    * 
    * @param screenWidth  new attribute value
    */
   public void setScreenWidth(int screenWidth) {
      _screenWidth = screenWidth;
      // Clearing the flag is what lets getScreenWidth return the value instead of throwing.
      _screenWidthNull = false;
   }

   /**
    * Get the width of the screen.
    * 
    * 
    * @return value of the screenWidth attribute
    **/
   public int getScreenWidth() {
      // A never-set or nulled attribute throws rather than returning the leftover int, so callers
      // check isScreenWidthNull first when the value may be absent.
      if ( _screenWidthNull ) { throw new UndefinedPrimitiveFieldException("screenWidth"); }
      return _screenWidth;
   }

   /**
    * Set screenWidth attribute to null value
    **/
   public void setScreenWidthNull() {
      // Only the flag changes; the old int stays in the field, and deepCopyAttributes still copies
      // it.
      _screenWidthNull = true;
   }

   /**
    * Is the screenWidth attribute set to null?
    * 
    * 
    * @return true if the attribute is set to null; false otherwise
    **/
   public boolean isScreenWidthNull() {
      return _screenWidthNull;
   }

   /**
    * Set the height of the screen.
    * 
    * 
    * @param screenHeight  new attribute value
    */
   public void setScreenHeight(int screenHeight) {
      _screenHeight = screenHeight;
      // Any int is accepted, including zero and negatives; no range is checked here.
      _screenHeightNull = false;
   }

   /**
    * Get the height of the screen.
    * 
    * 
    * @return value of the screenHeight attribute
    **/
   public int getScreenHeight() {
      // Same contract as getScreenWidth: throws while the null flag is set.
      if ( _screenHeightNull ) { throw new UndefinedPrimitiveFieldException("screenHeight"); }
      return _screenHeight;
   }

   /**
    * Set screenHeight attribute to null value
    **/
   public void setScreenHeightNull() {
      // Leaves the previous height in place, hidden behind the flag.
      _screenHeightNull = true;
   }

   /**
    * Is the screenHeight attribute set to null?
    * 
    * 
    * @return true if the attribute is set to null; false otherwise
    **/
   public boolean isScreenHeightNull() {
      return _screenHeightNull;
   }

   /**
    * Set the width of the table area.
    * 
    * 
    * @param tableWidth  new attribute value
    */
   public void setTableWidth(int tableWidth) {
      _tableWidth = tableWidth;
      // Setting after setTableWidthNull makes the attribute defined again.
      _tableWidthNull = false;
   }

   /**
    * Get the width of the table area.
    * 
    * 
    * @return value of the tableWidth attribute
    **/
   public int getTableWidth() {
      // Throws until setTableWidth has been called at least once since construction or the last
      // setTableWidthNull.
      if ( _tableWidthNull ) { throw new UndefinedPrimitiveFieldException("tableWidth"); }
      return _tableWidth;
   }

   /**
    * Set tableWidth attribute to null value
    **/
   public void setTableWidthNull() {
      _tableWidthNull = true;
   }

   /**
    * Is the tableWidth attribute set to null?
    * 
    * 
    * @return true if the attribute is set to null; false otherwise
    **/
   public boolean isTableWidthNull() {
      return _tableWidthNull;
   }

   /**
    * Set the height of the ticker area.
    * 
    * 
    * @param tickerHeight  new attribute value
    */
   public void setTickerHeight(int tickerHeight) {
      _tickerHeight = tickerHeight;
      _tickerHeightNull = false;
   }

   /**
    * Get the height of the ticker area.
    * 
    * 
    * @return value of the tickerHeight attribute
    **/
   public int getTickerHeight() {
      if ( _tickerHeightNull ) { throw new UndefinedPrimitiveFieldException("tickerHeight"); }
      return _tickerHeight;
   }

   /**
    * Set tickerHeight attribute to null value
    **/
   public void setTickerHeightNull() {
      // Only the flag is touched; a later setTickerHeight overwrites the leftover value.
      _tickerHeightNull = true;
   }

   /**
    * Is the tickerHeight attribute set to null?
    * 
    * 
    * @return true if the attribute is set to null; false otherwise
    **/
   public boolean isTickerHeightNull() {
      return _tickerHeightNull;
   }

   /**
    * Set the width of the logo area.
    * 
    * 
    * @param logoWidth  new attribute value
    */
   public void setLogoWidth(int logoWidth) {
      _logoWidth = logoWidth;
      _logoWidthNull = false;
   }

   /**
    * Get the width of the logo area.
    * 
    * 
    * @return value of the logoWidth attribute
    **/
   public int getLogoWidth() {
      // Throws while unset, like the other getters.
      if ( _logoWidthNull ) { throw new UndefinedPrimitiveFieldException("logoWidth"); }
      return _logoWidth;
   }

   /**
    * Set logoWidth attribute to null value
    **/
   public void setLogoWidthNull() {
      // The stored width survives, though getters and delta treat the attribute as null.
      _logoWidthNull = true;
   }

   /**
    * Is the logoWidth attribute set to null?
    * 
    * 
    * @return true if the attribute is set to null; false otherwise
    **/
   public boolean isLogoWidthNull() {
      return _logoWidthNull;
   }

   /**
    * Every instance hashes to 0; equals compares attribute values that can change, and a constant
    * keeps equal objects with equal hashes whatever those values are.
    */
   public int hashCode() {
      int code = 0;
      return code;
   }

   /**
    * Final, and delegates to deepEquals with a fresh IEM context; anything that is not a
    * ComplexModelObject, including null, is unequal.
    */
   public final boolean equals(Object o) {
      if ( o instanceof ComplexModelObject ) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)); }
      return false;
   }

   /**
    * Names that key each AttributeEngine and select attributes in a ClassDeltaPolicy; each one
    * reports support for every version.
    */
   public enum Attributes implements Versioned {
      screenWidth,
      screenHeight,
      tableWidth,
      tickerHeight,
      logoWidth;

      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   };

   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   /**
    * Default version for the validate overloads that take none.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

   public final ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * Builds a default IEM validation context carrying the role, then goes through the
    * visited-tracking path in validate(ValidateContext, NMVersion).
    */
   public final ClassTypeValidationError validate(String role, NMVersion version) {
     return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   public final ClassTypeDelta delta(ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Goes through deepCopy with a new IEM copy context; every field is primitive, so the copy
    * shares no state with this object.
    */
   public NmScreenContext copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Identity short-circuits; otherwise the other object must be an NmScreenContext and all
      // five attribute engines must agree, checked in field order and stopping at the first
      // mismatch.
      boolean equals = this == o;
      if ( !equals && (o instanceof NmScreenContext) ) {
         NmScreenContext that = (NmScreenContext) o;
         equals =    (Engine.instance._screenWidth.deepEquals(_screenWidth, _screenWidthNull, that._screenWidth, that._screenWidthNull, context) &&
                      Engine.instance._screenHeight.deepEquals(_screenHeight, _screenHeightNull, that._screenHeight, that._screenHeightNull, context) &&
                      Engine.instance._tableWidth.deepEquals(_tableWidth, _tableWidthNull, that._tableWidth, that._tableWidthNull, context) &&
                      Engine.instance._tickerHeight.deepEquals(_tickerHeight, _tickerHeightNull, that._tickerHeight, that._tickerHeightNull, context) &&
                      Engine.instance._logoWidth.deepEquals(_logoWidth, _logoWidthNull, that._logoWidth, that._logoWidthNull, context));
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // Cached per object, so validating a shared or cyclic graph checks this instance once and
      // afterwards returns the same stored error, possibly null.
      if (context.wasVisited(this))
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      else {
         // Marked visited before validating so that a re-entrant call sees the mark instead of
         // recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error); }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // As defined in this class isSupportedBy returns true for any version, so this branch adds
      // nothing and error is still null before the attribute checks.
      if ( !isSupportedBy(version) ) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3)); }
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // No element-level or keyed errors are produced; both are passed as null, leaving
      // ClassTypeEngine.add to combine only the version error and the attribute list under this
      // type id.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      return error; }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      // The list starts null and each add call returns the list to carry forward, so every result
      // must be reassigned to errors.
      errors = AttributeEngine.add(errors, Engine.instance._screenWidth.validate(_screenWidth, _screenWidthNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._screenHeight.validate(_screenHeight, _screenHeightNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._tableWidth.validate(_tableWidth, _tableWidthNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._tickerHeight.validate(_tickerHeight, _tickerHeightNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._logoWidth.validate(_logoWidth, _logoWidthNull, context, version));
      return errors; }

   public static class Engine extends ClassEngine {
      /**
       * Single engine created when the class loads, for a concrete class that is not flagged
       * final.
       */
      public static final Engine instance = new Engine(NmScreenContext.class, false, false);
      /**
       * Assigned in initialise rather than in the constructor, and read through Engine.instance by
       * equality, validation and delta.
       */
      public AttributeEngine<Attributes> _screenWidth;
      public AttributeEngine<Attributes> _screenHeight;
      public AttributeEngine<Attributes> _tableWidth;
      public AttributeEngine<Attributes> _tickerHeight;
      public AttributeEngine<Attributes> _logoWidth;

      protected Engine(Class<?> type,boolean isAbstract, boolean isFinal) {
         super((Class) type,isAbstract, isFinal);
      }

      protected void initialise() {
         super.initialise();
         // One affectingContexts set is shared by all five attribute engines, while each engine
         // gets its own contextual maps, left empty here.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
         // Each attribute gets a fresh IntTypeEngine configured the same way, and the same false
         // flag is passed to every AttributeEngine.
         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _screenWidth = new AttributeEngine<Attributes>(Attributes.screenWidth, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _screenHeight = new AttributeEngine<Attributes>(Attributes.screenHeight, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _tableWidth = new AttributeEngine<Attributes>(Attributes.tableWidth, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _tickerHeight = new AttributeEngine<Attributes>(Attributes.tickerHeight, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _logoWidth = new AttributeEngine<Attributes>(Attributes.logoWidth, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      public NmScreenContext create() {
         return new NmScreenContext();
      }
   };

   /**
    * Builds the instance directly rather than through Engine.create and copies all ten fields, so
    * null flags and the ints behind them carry over exactly.
    */
   public NmScreenContext deepCopy(CopyContext context) {
      NmScreenContext copy = new NmScreenContext();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(NmScreenContext copy, CopyContext context) {
      copy._screenWidth = _screenWidth;
      copy._screenWidthNull = _screenWidthNull;
      copy._screenHeight = _screenHeight;
      copy._screenHeightNull = _screenHeightNull;
      copy._tableWidth = _tableWidth;
      copy._tableWidthNull = _tableWidthNull;
      copy._tickerHeight = _tickerHeight;
      copy._tickerHeightNull = _tickerHeightNull;
      copy._logoWidth = _logoWidth;
      copy._logoWidthNull = _logoWidthNull;
   }

   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // Results are cached per pair of this and o; a pair visited earlier returns whatever delta
      // was stored for it.
      if ( context.wasVisited(identityPair) ) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair); }
      else {
         // Marked before the attributes are compared, so a cycle back to this pair finds it
         // visited.
         context.setVisited(identityPair);
         // A null other object gives a delta holding only a null flag, left false and right true.
         if ( o == null ) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta); }
         else {
            // A different type id ends the comparison there: no attribute deltas are computed and
            // the delta carries only the two ids.
            if ( !typeId().equals(o.typeId()) ) {
               delta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta); }
            else {
               // The type id matches, so the cast holds; a null list means no attribute differs
               // and delta stays null, meaning the objects match.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((NmScreenContext) o, context);
               if ( attributeDeltaList != null ) {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());
                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);
                  delta.setAttributeDeltas(attributeDeltas); } }
         }
         // Only non-null deltas are stored, so a matching pair is marked visited but has no stored
         // details.
         if ( delta != null ) context.setVisitedDetails(identityPair, delta); }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(NmScreenContext that, DeltaContext contextIn) {
      List<AttributeDelta> deltas = null;
      // A policy registered under TYPE_ID switches to selective comparison; without one all five
      // attributes are compared with their default algorithm.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) contextIn.getPolicy(TYPE_ID);
      if ( classPolicy == null ) {
         // Unset attributes are boxed as null, so a set value against an unset one differs even if
         // the leftover int matches; a screenWidth of 800 against a nulled field still holding 800
         // compares 800 with null.
         deltas = AttributeEngine.add(deltas, Engine.instance._screenWidth.delta( _screenWidthNull ? null : _screenWidth, that._screenWidthNull ? null : that._screenWidth, contextIn));
         deltas = AttributeEngine.add(deltas, Engine.instance._screenHeight.delta( _screenHeightNull ? null : _screenHeight, that._screenHeightNull ? null : that._screenHeight, contextIn));
         deltas = AttributeEngine.add(deltas, Engine.instance._tableWidth.delta( _tableWidthNull ? null : _tableWidth, that._tableWidthNull ? null : that._tableWidth, contextIn));
         deltas = AttributeEngine.add(deltas, Engine.instance._tickerHeight.delta( _tickerHeightNull ? null : _tickerHeight, that._tickerHeightNull ? null : that._tickerHeight, contextIn));
         deltas = AttributeEngine.add(deltas, Engine.instance._logoWidth.delta( _logoWidthNull ? null : _logoWidth, that._logoWidthNull ? null : that._logoWidth, contextIn)); }
      else {
         // Attributes missing from the policy are skipped entirely, and each included one is
         // compared with the algorithm the policy assigns to it.
         TypeDeltaAlgorithm algorithm;
         // The empty statement after the test is the skip branch; the else block does the
         // comparison.
         if ( !classPolicy.containsAttribute(Attributes.screenWidth) ) ; else {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.screenWidth);
            deltas = AttributeEngine.add(deltas, Engine.instance._screenWidth.delta( _screenWidthNull ? null : _screenWidth, that._screenWidthNull ? null : that._screenWidth, algorithm, contextIn)); }
         if ( !classPolicy.containsAttribute(Attributes.screenHeight) ) ; else {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.screenHeight);
            deltas = AttributeEngine.add(deltas, Engine.instance._screenHeight.delta( _screenHeightNull ? null : _screenHeight, that._screenHeightNull ? null : that._screenHeight, algorithm, contextIn)); }
         if ( !classPolicy.containsAttribute(Attributes.tableWidth) ) ; else {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tableWidth);
            deltas = AttributeEngine.add(deltas, Engine.instance._tableWidth.delta( _tableWidthNull ? null : _tableWidth, that._tableWidthNull ? null : that._tableWidth, algorithm, contextIn)); }
         if ( !classPolicy.containsAttribute(Attributes.tickerHeight) ) ; else {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tickerHeight);
            deltas = AttributeEngine.add(deltas, Engine.instance._tickerHeight.delta( _tickerHeightNull ? null : _tickerHeight, that._tickerHeightNull ? null : that._tickerHeight, algorithm, contextIn)); }
         if ( !classPolicy.containsAttribute(Attributes.logoWidth) ) ; else {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.logoWidth);
            deltas = AttributeEngine.add(deltas, Engine.instance._logoWidth.delta( _logoWidthNull ? null : _logoWidth, that._logoWidthNull ? null : that._logoWidth, algorithm, contextIn)); } }
   return deltas; }
}
