/*
 * Holds the state of a route-like environment object: a track of route point references, segment
 * UUIDs, restriction headers, downward and upward track portions, vertical limit portions and an
 * optional boolean for automatic DST change. Each of deep equality, validation, deep copy and
 * delta first runs the EnvObjectState version, then walks these attributes in one fixed order.
 * Each attribute is handled by its own AttributeEngine held by the static Engine singleton.
 * Validation and delta record visited objects in their context, so shared or cyclic references are
 * processed once per context. The boolean attribute is paired with a separate flag that marks it
 * as undefined, because a primitive cannot hold null.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AbstractRouteState extends EnvObjectState {

   private static final long serialVersionUID = 1L;

   /**
    * The constant names are the type id strings of this class and of two other types;
    * discriminator() maps a type id string back to one of these constants.
    */
   public enum Discriminator{
      _env_rt_AbstractRouteState,

      _env_oc_OCState,

      _env_rt_RouteState

   }
   /**
    * Enum.valueOf throws IllegalArgumentException if the returned type id is not one of the three
    * constant names, and a null value fails on the typeId call.
    */
   public static Discriminator discriminator( AbstractRouteState value){
      return Discriminator.valueOf( value.typeId( AbstractRouteState.class));
   }

   /**
    * Starts true, so autoDSTChangeEnabled counts as undefined until setAutoDSTChangeEnabled is
    * called; the getter, equality, validation, copy and delta all read this flag alongside the
    * value.
    */
   private boolean _autoDSTChangeEnabledNull = true;

   public static final String TYPE_ID = "_env_rt_AbstractRouteState";

   public String typeId(){
      return TYPE_ID;
   }

   /**
    * The delta identity is the object reference itself, not a key derived from its attributes.
    */
   public Object deltaId(){
      return this;
   }

   /**
    * Answers with this class's id when asked on behalf of this class or its direct superclass, and
    * otherwise defers to the superclass. For example, typeId(AbstractRouteState.class) and
    * typeId(EnvObjectState.class) both return "_env_rt_AbstractRouteState".
    */
   public String typeId( Class<?> invokerClass){

      // The initial value is overwritten on both branches below.
      String result = TYPE_ID;

      if ( invokerClass == AbstractRouteState.class || invokerClass == AbstractRouteState.class.getSuperclass())
         result = TYPE_ID;
      else
         result = super.typeId( invokerClass);

      return result;
   }

   /**
    * Attribute keys that a ClassDeltaPolicy is queried with in deltaAttributes; isSupportedBy
    * returns true for every constant and every version.
    */
   public enum Attributes implements Versioned{
      period,
      completeTrack,
      completeRouteSegmentUuids,
      restrictions,
      trackPortionsDown,
      trackPortionsUp,
      autoDSTChangeEnabled,
      vlPortions;

      @Override
      public boolean isSupportedBy( NMVersion version){
         return true;
      }
   }

   /**
    * Every NMVersion is accepted for this type.
    */
   public boolean isSupportedBy( NMVersion version){
      return true;
   }

   // begin _members

   private RoutePointRef[] _completeTrack;

   /**
    * Stores the caller's array reference without copying it, so later changes to that array show
    * through getCompleteTrack; the same holds for every array setter and getter below.
    */
   public void setCompleteTrack( RoutePointRef[] completeTrack){
      _completeTrack = completeTrack;
   }

   public RoutePointRef[] getCompleteTrack(){
      return _completeTrack;
   }

   private String[] _completeRouteSegmentUuids;

   public void setCompleteRouteSegmentUuids( String[] completeRouteSegmentUuids){
      _completeRouteSegmentUuids = completeRouteSegmentUuids;
   }

   public String[] getCompleteRouteSegmentUuids(){
      return _completeRouteSegmentUuids;
   }

   private EnvObjectHeader[] _restrictions;

   public void setRestrictions( EnvObjectHeader[] restrictions){
      _restrictions = restrictions;
   }

   public EnvObjectHeader[] getRestrictions(){
      return _restrictions;
   }

   private AbstractTrackPortion[] _trackPortionsDown;

   public void setTrackPortionsDown( AbstractTrackPortion[] trackPortionsDown){
      _trackPortionsDown = trackPortionsDown;
   }

   public AbstractTrackPortion[] getTrackPortionsDown(){
      return _trackPortionsDown;
   }

   private AbstractTrackPortion[] _trackPortionsUp;

   public void setTrackPortionsUp( AbstractTrackPortion[] trackPortionsUp){
      _trackPortionsUp = trackPortionsUp;
   }

   public AbstractTrackPortion[] getTrackPortionsUp(){
      return _trackPortionsUp;
   }

   private boolean _autoDSTChangeEnabled;

   /**
    * Setting any value, including false, clears the undefined flag.
    */
   public void setAutoDSTChangeEnabled( boolean autoDSTChangeEnabled){
      _autoDSTChangeEnabled = autoDSTChangeEnabled;
      _autoDSTChangeEnabledNull = false;
   }

   /**
    * Throws while the value is undefined, which is the case after construction or after
    * setAutoDSTChangeEnabledNull, rather than returning the stale primitive.
    */
   public boolean getAutoDSTChangeEnabled(){
      if(_autoDSTChangeEnabledNull)
         throw new UndefinedPrimitiveFieldException( "autoDSTChangeEnabled");

      return _autoDSTChangeEnabled;
   }

   /**
    * Only the flag changes; the old primitive value stays in the field, and the getter hides it by
    * throwing.
    */
   public void setAutoDSTChangeEnabledNull(){
      _autoDSTChangeEnabledNull = true;
   }

   public boolean isAutoDSTChangeEnabledNull(){
      return _autoDSTChangeEnabledNull;
   }

   private VerticalLimitPortion[] _vlPortions;

   public void setVlPortions( VerticalLimitPortion[] vlPortions){
      _vlPortions = vlPortions;
   }

   public VerticalLimitPortion[] getVlPortions(){
      return _vlPortions;
   }

   // end _members

   public int hashCode(){
      // Only the inherited hash is used, so none of this class's attributes affect the hash code.
      int code = super.hashCode();
      return code;
   }

   public AbstractRouteState copy(){
      // Starts a fresh CopyContext for the IEM exchange model on every call, so nothing copied
      // earlier is reused.
      return deepCopy( new CopyContext( ExchangeModelType.IEM));
   }

   public boolean deepEquals( ComplexModelObject o, EqualsContext context){

      // Same reference short-circuits to true without consulting the context.
      boolean equals = this == o;
      if (equals)
         return equals;

      // Inherited attributes are compared before the type check, so a mismatch there returns false
      // before o is tested as an AbstractRouteState.
      if(! super.deepEquals( o, context))
         return false;

      if(! (o instanceof AbstractRouteState))
         return false;

      AbstractRouteState that = (AbstractRouteState)o;

      // The && chain stops at the first differing attribute. The boolean comparison receives both
      // the values and the undefined flags, so it can tell an unset value from one explicitly set
      // to false.
      equals =
         Engine.instance._completeTrack.deepEquals( _completeTrack, that._completeTrack, context) &&
         Engine.instance._completeRouteSegmentUuids.deepEquals( _completeRouteSegmentUuids, that._completeRouteSegmentUuids, context) &&
         Engine.instance._restrictions.deepEquals( _restrictions, that._restrictions, context) &&
         Engine.instance._trackPortionsDown.deepEquals( _trackPortionsDown, that._trackPortionsDown, context) &&
         Engine.instance._trackPortionsUp.deepEquals( _trackPortionsUp, that._trackPortionsUp, context) &&
         Engine.instance._autoDSTChangeEnabled.deepEquals( _autoDSTChangeEnabled, _autoDSTChangeEnabledNull, that._autoDSTChangeEnabled, that._autoDSTChangeEnabledNull, context) &&
         Engine.instance._vlPortions.deepEquals( _vlPortions, that._vlPortions, context);

      return equals;
   }

   public ClassTypeValidationError validate( ValidateContext context, NMVersion version){

      ClassTypeValidationError error = null;

      // Results are memoised per object in the context: a second request returns the stored error
      // instead of validating again.
      if ( context.wasVisited( this))
         error = ( ClassTypeValidationError) context.getVisitedDetails( this);
      else{
         // Marking visited before validating means a reference cycle that reaches this object
         // again does not re-enter validateClass.
         context.setVisited( this);
         error = validateClass( context, version);
         context.setVisitedDetails( this, error);
      }

      return error;
   }

   @SuppressWarnings("unchecked")
   protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version){

      // Errors from inherited attributes are merged with this class's attribute errors under this
      // object's typeId().
      ClassTypeValidationError error = super.validateClass( context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version);

      // This class adds no element-level or keyed validation errors, so both are passed to
      // ClassTypeEngine.add as null.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version){

      // Starts as null; each AttributeEngine.add call below folds in the result of one attribute,
      // in declaration order.
      List<AttributeValidationError> errors = null;

      errors =AttributeEngine.add( errors, Engine.instance._completeTrack.validate( _completeTrack, context, version));
      errors =AttributeEngine.add( errors, Engine.instance._completeRouteSegmentUuids.validate( _completeRouteSegmentUuids, context, version));
      errors =AttributeEngine.add( errors, Engine.instance._restrictions.validate( _restrictions, context, version));
      errors =AttributeEngine.add( errors, Engine.instance._trackPortionsDown.validate( _trackPortionsDown, context, version));
      errors =AttributeEngine.add( errors, Engine.instance._trackPortionsUp.validate( _trackPortionsUp, context, version));
      // The undefined flag is passed with the value so the engine can check presence of the
      // boolean as well as its value.
      errors =AttributeEngine.add( errors, Engine.instance._autoDSTChangeEnabled.validate( _autoDSTChangeEnabled, _autoDSTChangeEnabledNull, context, version));
      errors =AttributeEngine.add( errors, Engine.instance._vlPortions.validate( _vlPortions, context, version));

      return errors;
   }

   public AbstractRouteState deepCopy( CopyContext context){

      // A new empty instance is created and then filled; deepCopyAttributes is separate so the
      // attribute copying can be run on an instance that was created elsewhere.
      AbstractRouteState copy = new AbstractRouteState();
      deepCopyAttributes( copy, context);

      return copy;
   }
   protected void deepCopyAttributes( AbstractRouteState copy, CopyContext context){

      // Inherited attributes are copied first, through the superclass.
      super.deepCopyAttributes( copy, context);
      // Each array is copied through its attribute engine with the same context, so objects shared
      // within one copy operation are handled by that context; the cast restores the concrete
      // array type.
      copy._completeTrack = (RoutePointRef[]) Engine.instance._completeTrack.deepCopy( _completeTrack, context);
      copy._completeRouteSegmentUuids = (String[]) Engine.instance._completeRouteSegmentUuids.deepCopy( _completeRouteSegmentUuids, context);
      copy._restrictions = (EnvObjectHeader[]) Engine.instance._restrictions.deepCopy( _restrictions, context);
      copy._trackPortionsDown = (AbstractTrackPortion[]) Engine.instance._trackPortionsDown.deepCopy( _trackPortionsDown, context);
      copy._trackPortionsUp = (AbstractTrackPortion[]) Engine.instance._trackPortionsUp.deepCopy( _trackPortionsUp, context);
      // Primitives are copied directly.
      copy._autoDSTChangeEnabled = _autoDSTChangeEnabled;
      // Without this line, a copy of a source whose value was set would keep the constructor
      // default of true and read as undefined, and getAutoDSTChangeEnabled on the copy would
      // throw.
      copy._autoDSTChangeEnabledNull = _autoDSTChangeEnabledNull;
      copy._vlPortions = (VerticalLimitPortion[]) Engine.instance._vlPortions.deepCopy( _vlPortions, context);

   }

   /**
    * Computes the ClassTypeDelta between 'this' ModelObject and 'that' ModelObject.
    * If 'that' is null, then the ClassTypeDelta will represent the complete instance being deleted.
    * In this case, del.getNullDelta().getRight() will return true and del.getNullDelta().getLeft() will return false.
    */
   public ClassTypeDelta delta( ModelObject m, DeltaContext context){

      ClassTypeDelta delta = null;
      // The pair of this and m is the cache key, so the same pair compared again within one
      // context reuses the earlier result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, m);
      @SuppressWarnings("unchecked")
      List<AttributeDelta> attributeDeltaList = null;

      if ( context.wasVisited( identityPair)){
         delta = ( ClassTypeDelta) context.getVisitedDetails( identityPair);
      }
      else{

         // Marked before any comparison runs, so a cycle that leads back to the same pair does not
         // recompute it.
         context.setVisited( identityPair);

         if ( m == null){
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft( Boolean.FALSE);
            nullDelta.setRight( Boolean.TRUE);
            delta.setNullDelta( nullDelta);
         }
         else if( ! typeId().equals( m.typeId())){
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft( typeId());
            typeIdDelta.setRight( m.typeId());
            delta.setTypeIdDelta( typeIdDelta);
         }
         else{
            attributeDeltaList = deltaAttributes( ( selveria.cfmu.cua.domain.env.rt.AbstractRouteState) m, context);
            // A null list means no attribute differed, and then delta stays null and null is
            // returned.
            if ( attributeDeltaList != null){
               delta = new ClassTypeDelta();
               delta.setTypeId( typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray( attributeDeltas);
               delta.setAttributeDeltas( attributeDeltas);
            }
         }

         // A pair without differences is still marked visited but gets no stored details.
         if ( delta != null)
            context.setVisitedDetails( identityPair, delta);
      }

      return delta;
   }

   @SuppressWarnings("unchecked")
   protected List<AttributeDelta> deltaAttributes( AbstractRouteState that, DeltaContext context){

      // The list starts with the inherited attribute deltas, and this class's deltas are appended
      // after them.
      List<AttributeDelta> deltas = super.deltaAttributes( that, context);
      TypeDeltaAlgorithm algorithm = null;
      // The policy is looked up by this class's TYPE_ID. Without one, every attribute is compared
      // with its default algorithm; with one, only the attributes it names are compared, each with
      // the algorithm it names.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID);

      if ( classPolicy == null){
         deltas = AttributeEngine.add( deltas, Engine.instance._completeTrack.delta( _completeTrack, that._completeTrack, context));
         deltas = AttributeEngine.add( deltas, Engine.instance._completeRouteSegmentUuids.delta( _completeRouteSegmentUuids, that._completeRouteSegmentUuids, context));
         deltas = AttributeEngine.add( deltas, Engine.instance._restrictions.delta( _restrictions, that._restrictions, context));
         deltas = AttributeEngine.add( deltas, Engine.instance._trackPortionsDown.delta( _trackPortionsDown, that._trackPortionsDown, context));
         deltas = AttributeEngine.add( deltas, Engine.instance._trackPortionsUp.delta( _trackPortionsUp, that._trackPortionsUp, context));
         // An undefined boolean is passed as null and a defined one is boxed. For example, this
         // unset and that set to true gives delta(null, TRUE).
         deltas = AttributeEngine.add( deltas, Engine.instance._autoDSTChangeEnabled.delta( _autoDSTChangeEnabledNull?null:_autoDSTChangeEnabled, that._autoDSTChangeEnabledNull?null:that._autoDSTChangeEnabled, context));
         deltas = AttributeEngine.add( deltas, Engine.instance._vlPortions.delta( _vlPortions, that._vlPortions, context));
      }
      else{

         // An attribute the policy does not contain produces no delta even if its values differ.
         if( classPolicy.containsAttribute( Attributes.completeTrack)){
            algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.completeTrack);
            deltas = AttributeEngine.add( deltas, Engine.instance._completeTrack.delta( _completeTrack, that._completeTrack, algorithm, context));
         }
         if( classPolicy.containsAttribute( Attributes.completeRouteSegmentUuids)){
            algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.completeRouteSegmentUuids);
            deltas = AttributeEngine.add( deltas, Engine.instance._completeRouteSegmentUuids.delta( _completeRouteSegmentUuids, that._completeRouteSegmentUuids, algorithm, context));
         }
         if( classPolicy.containsAttribute( Attributes.restrictions)){
            algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.restrictions);
            deltas = AttributeEngine.add( deltas, Engine.instance._restrictions.delta( _restrictions, that._restrictions, algorithm, context));
         }
         if( classPolicy.containsAttribute( Attributes.trackPortionsDown)){
            algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.trackPortionsDown);
            deltas = AttributeEngine.add( deltas, Engine.instance._trackPortionsDown.delta( _trackPortionsDown, that._trackPortionsDown, algorithm, context));
         }
         if( classPolicy.containsAttribute( Attributes.trackPortionsUp)){
            algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.trackPortionsUp);
            deltas = AttributeEngine.add( deltas, Engine.instance._trackPortionsUp.delta( _trackPortionsUp, that._trackPortionsUp, algorithm, context));
         }
         if( classPolicy.containsAttribute( Attributes.autoDSTChangeEnabled)){
            algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.autoDSTChangeEnabled);
            deltas = AttributeEngine.add( deltas, Engine.instance._autoDSTChangeEnabled.delta( _autoDSTChangeEnabledNull?null:_autoDSTChangeEnabled, that._autoDSTChangeEnabledNull?null:that._autoDSTChangeEnabled, algorithm, context));
         }
         if( classPolicy.containsAttribute( Attributes.vlPortions)){
            algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.vlPortions);
            deltas = AttributeEngine.add( deltas, Engine.instance._vlPortions.delta( _vlPortions, that._vlPortions, algorithm, context));
         }

      }

      return deltas;
   }


   /**
    * One AttributeEngine per attribute of this class; the instance methods above reach them all
    * through the static instance.
    */
   public static class Engine extends EnvObjectState.Engine{

      /**
       * Created when the class is initialised, with isAbstract and isFinal both passed as false.
       */
      public static final Engine instance = new Engine( AbstractRouteState.class, false, false);

      /**
       * These fields are assigned in initialise(); until it runs they hold null.
       */
      public AttributeEngine<Attributes> _completeTrack;
      public AttributeEngine<Attributes> _completeRouteSegmentUuids;
      public AttributeEngine<Attributes> _restrictions;
      public AttributeEngine<Attributes> _trackPortionsDown;
      public AttributeEngine<Attributes> _trackPortionsUp;
      public AttributeEngine<Attributes> _autoDSTChangeEnabled;
      public AttributeEngine<Attributes> _vlPortions;

      protected Engine( Class<?> type, boolean isAbstract, boolean isFinal){

         super( type, isAbstract, isFinal);

      }

      /**
       * The superclass engines are initialised first. Each attribute then gets a fresh default
       * engine and fresh, empty contextual engine and optionality maps, while the single
       * affectingContexts set is shared by all seven AttributeEngines.
       */
      protected void initialise(){

         super.initialise();

         HashSet<ValidationContext> affectingContexts = null;
         TypeEngine defaultEngine = null;
         Map<ValidationContext, TypeEngine> contextualEngines = null;
         Map<ValidationContext, AttributePresence> contextualOptionality = null;


         affectingContexts = new HashSet<ValidationContext>();
         // completeTrack is an array whose elements are handled by the RoutePointRef engine.
         defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( RoutePointRef.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         // Attribute: completeTrack
         _completeTrack =
            new AttributeEngine<Attributes>
               ( Attributes.completeTrack,
               true, 
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts);


         // The UUID array uses a string element engine for the IEM exchange model.
         defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         // Attribute: completeRouteSegmentUuids
         _completeRouteSegmentUuids =
            new AttributeEngine<Attributes>
               ( Attributes.completeRouteSegmentUuids,
               true, 
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts);


         // Restriction headers are array elements handled by the EnvObjectHeader engine.
         defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( EnvObjectHeader.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         // Attribute: restrictions
         _restrictions =
            new AttributeEngine<Attributes>
               ( Attributes.restrictions,
               true, 
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts);


         // The down and up portion arrays each get their own engine instance, built with the same
         // configuration and the AbstractTrackPortion element engine.
         defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( AbstractTrackPortion.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         // Attribute: trackPortionsDown
         _trackPortionsDown =
            new AttributeEngine<Attributes>
               ( Attributes.trackPortionsDown,
               true, 
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts);


         defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( AbstractTrackPortion.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         // Attribute: trackPortionsUp
         _trackPortionsUp =
            new AttributeEngine<Attributes>
               ( Attributes.trackPortionsUp,
               true, 
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts);


         // The only non-array attribute; BooleanTypeEngine receives the value together with the
         // undefined flag from the calls above.
         defaultEngine = new BooleanTypeEngine();
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         // Attribute: autoDSTChangeEnabled
         _autoDSTChangeEnabled =
            new AttributeEngine<Attributes>
               ( Attributes.autoDSTChangeEnabled,
               true, 
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts);


         // Vertical limit portions are array elements handled by the VerticalLimitPortion engine.
         defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( VerticalLimitPortion.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

         // Attribute: vlPortions
         _vlPortions =
            new AttributeEngine<Attributes>
               ( Attributes.vlPortions,
               true, 
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts);

      }

      /**
       * Returns an empty instance whose arrays are null and whose autoDSTChangeEnabled is
       * undefined.
       */
      public AbstractRouteState create(){
         return new AbstractRouteState();
      }
   }
}
