/*
 * Holds a reply's day of traffic, airspace id, modification status, baseline id, selected
 * configurations and three arrays of configuration validities (environment, tactical and merged).
 * Deep equality, deep copy, validation and delta computation each run the superclass's version
 * first. Each then walks the eight fields in the same order and hands every field to the matching
 * AttributeEngine held by the nested Engine singleton. Validation and delta record their result
 * per object, or per object pair, in the supplied context, so an object reached again gets the
 * stored result instead of being processed again. The Engine's attribute engines must be built by
 * initialise before any of these operations run.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrModAtcConfiguration extends Reply {

   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId(), and also the key deltaAttributes uses to look up a ClassDeltaPolicy in
    * the DeltaContext, so changing it changes which policy applies to this class.
    */
   public static final String TYPE_ID = "_atfcm_DbrModAtcConfiguration";

   public String typeId() {
      return TYPE_ID;
   }

   /**
    * Returns the instance itself as its delta identity, rather than a key built from its field
    * values.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and otherwise
    * defers to the superclass. For example, with invokerClass equal to Reply.class the result is
    * TYPE_ID, while any other class falls through to Reply's own mapping.
    */
   public String typeId(Class<?> invokerClass) {
      return (invokerClass == DbrModAtcConfiguration.class) || (invokerClass == DbrModAtcConfiguration.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
   }

   /**
    * Compared, copied and validated through a class engine built on Date's own engine.
    */
   private Date _dayOfTraffic;
   private String _airspaceId;
   private ModStatus _modStatus;
   private BaselineId _baselineId;
   /**
    * The four array fields may be null. The setters keep the caller's array reference and the
    * getters return it directly, so element changes made by either side are shared with this
    * object.
    */
   private SelectedConfiguration[] _selectedConfigurations;
   private ConfigurationValidity[] _envConfigurationValidities;
   private ConfigurationValidity[] _tacticalConfigurationValidities;
   private ConfigurationValidity[] _mergedConfigurationValidities;

   public void setDayOfTraffic(Date _dayOfTraffic) {
      this._dayOfTraffic = _dayOfTraffic;
   }

   public Date getDayOfTraffic() {
      return _dayOfTraffic;
   }

   public void setAirspaceId(String _airspaceId) {
      this._airspaceId = _airspaceId;
   }

   public String getAirspaceId() {
      return _airspaceId;
   }

   public void setModStatus(ModStatus _modStatus) {
      this._modStatus = _modStatus;
   }

   public ModStatus getModStatus() {
      return _modStatus;
   }

   public void setBaselineId(BaselineId _baselineId) {
      this._baselineId = _baselineId;
   }

   public BaselineId getBaselineId() {
      return _baselineId;
   }

   public void setSelectedConfigurations(SelectedConfiguration[] _selectedConfigurations) {
      this._selectedConfigurations = _selectedConfigurations;
   }

   public SelectedConfiguration[] getSelectedConfigurations() {
      return _selectedConfigurations;
   }

   public void setEnvConfigurationValidities(ConfigurationValidity[] _envConfigurationValidities) {
      this._envConfigurationValidities = _envConfigurationValidities;
   }

   public ConfigurationValidity[] getEnvConfigurationValidities() {
      return _envConfigurationValidities;
   }

   public void setTacticalConfigurationValidities(ConfigurationValidity[] _tacticalConfigurationValidities) {
      this._tacticalConfigurationValidities = _tacticalConfigurationValidities;
   }

   public ConfigurationValidity[] getTacticalConfigurationValidities() {
      return _tacticalConfigurationValidities;
   }

   public void setMergedConfigurationValidities(ConfigurationValidity[] _mergedConfigurationValidities) {
      this._mergedConfigurationValidities = _mergedConfigurationValidities;
   }

   public ConfigurationValidity[] getMergedConfigurationValidities() {
      return _mergedConfigurationValidities;
   }

   /**
    * Takes the superclass hash unchanged; none of the eight fields declared here feed into it.
    */
   public int hashCode() {
      int code = super.hashCode();
      return code;
   }
   
   /**
    * Deep copy under the IEM exchange model type, with a fresh CopyContext for each call.
    */
   public DbrModAtcConfiguration copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Returns true at once for the same reference. Otherwise the superclass comparison and the type
    * check run first, then the eight fields in declaration order. The && chain stops at the first
    * field whose engine reports a difference, so later fields are never compared in that call.
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      if (!equals) {
         if (super.deepEquals(o, context) && o instanceof DbrModAtcConfiguration) {
             DbrModAtcConfiguration that = (DbrModAtcConfiguration) o;  
             equals = Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context) &&
             Engine.instance._airspaceId.deepEquals(this._airspaceId, that._airspaceId, context) &&
             Engine.instance._modStatus.deepEquals(this._modStatus, that._modStatus, context) &&
             Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context) &&
             Engine.instance._selectedConfigurations.deepEquals(this._selectedConfigurations, that._selectedConfigurations, context) &&
             Engine.instance._envConfigurationValidities.deepEquals(this._envConfigurationValidities, that._envConfigurationValidities, context) &&
             Engine.instance._tacticalConfigurationValidities.deepEquals(this._tacticalConfigurationValidities, that._tacticalConfigurationValidities, context) &&
             Engine.instance._mergedConfigurationValidities.deepEquals(this._mergedConfigurationValidities, that._mergedConfigurationValidities, context);
         }
      }
      return equals;
   }

   /**
    * Validates at most once per context. The object is marked visited before validateClass runs,
    * so if a nested attribute leads back here during that run, the visited branch returns whatever
    * details are stored at that moment instead of recursing without end. The computed error, which
    * may be null, is then recorded so later visits reuse it.
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this)) {
          error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
          context.setVisited(this);
          error = validateClass(context, version);
          context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Starts from the superclass's error, collects the per-attribute errors and merges them with
    * ClassTypeEngine.add under this class's type id. This class adds no element-level or keyed
    * validation errors, so both of those arguments are null.
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
         ClassTypeValidationError error = super.validateClass(context, version);
         List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
         String[] emElementErrorsStr = null;
	 Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
         error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
         return error;        
    }
    
   /**
    * Each field is validated by its own attribute engine against the given NM version. Every
    * result is folded in through AttributeEngine.add, whose return value is reassigned each time
    * because the list starts out as null.
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(this._dayOfTraffic, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._airspaceId.validate(this._airspaceId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._modStatus.validate(this._modStatus, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(this._baselineId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._selectedConfigurations.validate(this._selectedConfigurations, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._envConfigurationValidities.validate(this._envConfigurationValidities, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._tacticalConfigurationValidities.validate(this._tacticalConfigurationValidities, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._mergedConfigurationValidities.validate(this._mergedConfigurationValidities, context, version));
      return errors;
   }

   /**
    * Creates a new instance and fills it through deepCopyAttributes. The same context is passed on
    * so that nested copies share its state.
    */
   public DbrModAtcConfiguration deepCopy(CopyContext context) {
      DbrModAtcConfiguration copy = new DbrModAtcConfiguration();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   /**
    * Superclass attributes are copied first, then each field through its engine. The casts rely on
    * each engine returning an object of the field's own type, and a null field is handed to the
    * engine as it is.
    */
   protected void deepCopyAttributes(DbrModAtcConfiguration copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);      
      copy._dayOfTraffic = (Date)Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
      copy._airspaceId = (String)Engine.instance._airspaceId.deepCopy(this._airspaceId, context);
      copy._modStatus = (ModStatus)Engine.instance._modStatus.deepCopy(this._modStatus, context);
      copy._baselineId = (BaselineId)Engine.instance._baselineId.deepCopy(this._baselineId, context);
      copy._selectedConfigurations = (SelectedConfiguration[])Engine.instance._selectedConfigurations.deepCopy(this._selectedConfigurations, context);
      copy._envConfigurationValidities = (ConfigurationValidity[])Engine.instance._envConfigurationValidities.deepCopy(this._envConfigurationValidities, context);
      copy._tacticalConfigurationValidities = (ConfigurationValidity[])Engine.instance._tacticalConfigurationValidities.deepCopy(this._tacticalConfigurationValidities, context);
      copy._mergedConfigurationValidities = (ConfigurationValidity[])Engine.instance._mergedConfigurationValidities.deepCopy(this._mergedConfigurationValidities, context);
   }
   
   /**
    * Handles three cases. When o is null, the delta's null flag goes from FALSE on this side to
    * TRUE on the other. When the type ids differ, the delta holds only the two ids. When the types
    * match, the attributes are compared. Example: against an object whose typeId() is some other
    * id X, the result carries a StringTypeDelta with left TYPE_ID and right X, and no attribute
    * deltas.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair is marked visited before any attribute comparison, so a cycle that leads back to
      // the same pair during deltaAttributes takes the visited branch instead of recursing.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)){
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }  
         else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }  
         else {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrModAtcConfiguration)o, context);
            // A null list from deltaAttributes creates no ClassTypeDelta, so the method returns
            // null for that pair.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();               
               delta.setTypeId(typeId());
               // Copies the list into an array sized to its length, keeping the order in which the
               // attribute deltas were added.
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored as the pair's visited details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }
   
   /**
    * With no ClassDeltaPolicy registered under TYPE_ID, every field is compared using its engine's
    * default delta. With a policy, only the attributes the policy lists are compared, each with
    * the TypeDeltaAlgorithm the policy assigns to it, and unlisted fields contribute nothing.
    * timeStamp and error are not compared in this method.
    */
   protected List<AttributeDelta> deltaAttributes(DbrModAtcConfiguration that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);      
      final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
          deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._selectedConfigurations.delta(this._selectedConfigurations, that._selectedConfigurations, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._envConfigurationValidities.delta(this._envConfigurationValidities, that._envConfigurationValidities, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._tacticalConfigurationValidities.delta(this._tacticalConfigurationValidities, that._tacticalConfigurationValidities, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._mergedConfigurationValidities.delta(this._mergedConfigurationValidities, that._mergedConfigurationValidities, context));
      }
      else {
        // Each block checks membership before fetching the algorithm. For example, a policy
        // listing only airspaceId yields at most one delta from the fields declared here.
        if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
           final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
           deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.airspaceId)) {
           final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
           deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.modStatus)) {
           final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modStatus);
           deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.baselineId)) {
           final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
           deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.selectedConfigurations)) {
           final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedConfigurations);
           deltas = AttributeEngine.add(deltas, Engine.instance._selectedConfigurations.delta(this._selectedConfigurations, that._selectedConfigurations, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.envConfigurationValidities)) {
           final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envConfigurationValidities);
           deltas = AttributeEngine.add(deltas, Engine.instance._envConfigurationValidities.delta(this._envConfigurationValidities, that._envConfigurationValidities, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.tacticalConfigurationValidities)) {
           final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tacticalConfigurationValidities);
           deltas = AttributeEngine.add(deltas, Engine.instance._tacticalConfigurationValidities.delta(this._tacticalConfigurationValidities, that._tacticalConfigurationValidities, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.mergedConfigurationValidities)) {
           final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mergedConfigurationValidities);
           deltas = AttributeEngine.add(deltas, Engine.instance._mergedConfigurationValidities.delta(this._mergedConfigurationValidities, that._mergedConfigurationValidities, algorithm, context));
        }
      }
      return deltas;
   }
   
   /**
    * The constants are the keys given to each AttributeEngine and used in the ClassDeltaPolicy
    * lookups. Only the last eight have engines in Engine; timeStamp and error have none here.
    */
   public static enum Attributes implements Versioned {
      timeStamp, 
      error,
      dayOfTraffic,
      airspaceId,
      modStatus,
      baselineId,
      selectedConfigurations,
      envConfigurationValidities,
      tacticalConfigurationValidities,
      mergedConfigurationValidities;
      
      /**
       * Every constant reports support for every NM version, so no attribute is gated by version.
       */
      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   /**
    * The class as a whole reports support for every NM version.
    */
   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }
   
   /**
    * Per-class engine holding one AttributeEngine per field; the outer class reaches them only
    * through the static instance.
    */
   public static class Engine extends Reply.Engine {
 
      /**
       * Built when the class is initialised. Its attribute engine fields stay null until
       * initialise runs, and every deepEquals, validate, deepCopy and delta call dereferences
       * them.
       */
      public static final Engine instance = new Engine(DbrModAtcConfiguration.class, false, false);
      
      public AttributeEngine<Attributes> _dayOfTraffic;
      public AttributeEngine<Attributes> _airspaceId;
      public AttributeEngine<Attributes> _modStatus;
      public AttributeEngine<Attributes> _baselineId;
      public AttributeEngine<Attributes> _selectedConfigurations;
      public AttributeEngine<Attributes> _envConfigurationValidities;
      public AttributeEngine<Attributes> _tacticalConfigurationValidities;
      public AttributeEngine<Attributes> _mergedConfigurationValidities;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }
      
      /**
       * The superclass is initialised first. Then, for each field, a default type engine matching
       * the field's kind is chosen (class, typedef, enum, or array of a class) and wrapped in an
       * AttributeEngine keyed by the field's enum constant.
       */
      protected void initialise() {
         super.initialise();
         // This one HashSet is passed to all eight attribute engines, so a context added to it is
         // seen by all of them. The engine and optionality maps, by contrast, are replaced with
         // fresh empty ones before each attribute.
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // airspaceId is a plain String handled by a typedef engine, so its checks come from
         // AirspaceIdEngine rather than from a class engine.
         defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _airspaceId = new AttributeEngine<Attributes>(Attributes.airspaceId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // modStatus is handled as an enum through ModStatus's own engine.
         defaultEngine = new EnumTypeEngine(ModStatus.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _modStatus = new AttributeEngine<Attributes>(Attributes.modStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // Array engine whose elements are each handled by the SelectedConfiguration class engine.
         defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SelectedConfiguration.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _selectedConfigurations = new AttributeEngine<Attributes>(Attributes.selectedConfigurations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // Each of the three ConfigurationValidity arrays gets its own ArrayTypeEngine instance,
         // built with the same arguments.
         defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConfigurationValidity.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _envConfigurationValidities = new AttributeEngine<Attributes>(Attributes.envConfigurationValidities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConfigurationValidity.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _tacticalConfigurationValidities = new AttributeEngine<Attributes>(Attributes.tacticalConfigurationValidities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConfigurationValidity.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _mergedConfigurationValidities = new AttributeEngine<Attributes>(Attributes.mergedConfigurationValidities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      /**
       * Factory returning a new instance with every field declared here left null.
       */
      public DbrModAtcConfiguration create() {
         return new DbrModAtcConfiguration();
      }
   } 
}
