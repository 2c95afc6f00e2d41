/*
 * Defines an aerodrome as a temporal model object with four attributes: name, display name,
 * coordinates and type. Equality, validation, copying and delta computation all go through the
 * per-attribute engines held by the singleton nested Engine. Those fields are dereferenced without
 * checks, so Engine.initialise must have run before any of these methods is used. Validation and
 * delta record each object or object pair in the context before working on it, then store the
 * result, so reference cycles and repeated visits return the cached result. Delta computation uses
 * a ClassDeltaPolicy registered under TYPE_ID when one exists.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.AerodromeType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Aerodrome extends TemporalObject {

  private static final long serialVersionUID = 1L;
  
  /**
   * Serves as the type id of every instance and as the key for looking up the class delta policy
   * in deltaAttributes.
   */
  public static final String TYPE_ID = "_env_map_Aerodrome";

  @Override
  public String typeId() {
    return TYPE_ID;
  }
  /**
   * The instance itself is its delta identity.
   */
  public Object deltaId() {
    return this;
  } 
  @Override
  public String typeId(Class<?> invokerClass) {
    // Answers TYPE_ID when the invoker is Aerodrome or its direct superclass, and defers to the
    // superclass otherwise. For example, passing TemporalObject.class yields "_env_map_Aerodrome",
    // and any other class takes the inherited answer.
    return invokerClass != Aerodrome.class && invokerClass != Aerodrome.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
  }

  private String _name;
  private String _displayName;
  private Coordinates _coordinates;
  private AerodromeType _type;

  public void setName(String __name) {
    this._name = __name;
  }
  public String getName() {
    return _name;
  }
  public void setDisplayName(String __displayName) {
    this._displayName = __displayName;
  }
  public String getDisplayName() {
    return _displayName;
  }
  public void setCoordinates(Coordinates __coordinates) {
    this._coordinates = __coordinates;
  }
  public Coordinates getCoordinates() {
    return _coordinates;
  }
  public void setType(AerodromeType __type) {
    this._type = __type;
  }
  public AerodromeType getType() {
    return _type;
  }

  public int hashCode() {
    // None of the four attributes of this class adds to the hash, so aerodromes that differ only
    // in name, display name, coordinates or type can share a hash code.
    int code = super.hashCode();
    return code;
  }

  public Aerodrome copy() {
      // Starts a fresh copy context for the IEM exchange model and does a full deep copy.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identical references are equal at once. Otherwise the inherited attributes must match, o
    // must be an Aerodrome, and each attribute engine must then agree, in declaration order, with
    // the first mismatch ending the comparison.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof Aerodrome) {       
      Aerodrome that = (Aerodrome) o;
      equals = Engine.instance._name.deepEquals(this._name, that._name, context)
      && Engine.instance._displayName.deepEquals(this._displayName, that._displayName, context)
      && Engine.instance._coordinates.deepEquals(this._coordinates, that._coordinates, context)
      && Engine.instance._type.deepEquals(this._type, that._type, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so a reference cycle that reaches it
    // again takes the cached branch instead of recursing. The finished error is stored afterwards
    // for later visits.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {    
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @SuppressWarnings("unchecked")
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)  {
    // Merges the superclass error with this class's attribute errors under this type id. No
    // element-level errors or keyed error lists exist at this level, so both are passed as null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)  {
    // AttributeEngine.add returns the list to carry forward, so each result is reassigned rather
    // than appended to a list held here.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._displayName.validate(_displayName, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._coordinates.validate(_coordinates, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
    return errors;
  }

  public Aerodrome deepCopy(CopyContext context) {
    Aerodrome copy = new Aerodrome();
    // Fills the new instance through the protected attribute copier, which walks up the hierarchy.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(Aerodrome copy, CopyContext context) {
    // Inherited attributes are copied first. Each local attribute is then copied by its engine
    // with the same context and cast back to the field's type.
    super.deepCopyAttributes(copy, context);
    copy._name = (String)Engine.instance._name.deepCopy(_name, context);
    copy._displayName = (String)Engine.instance._displayName.deepCopy(_displayName, context);
    copy._coordinates = (Coordinates)Engine.instance._coordinates.deepCopy(_coordinates, context);
    copy._type = (AerodromeType)Engine.instance._type.deepCopy(_type, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The cache key is the pair of this object and o, so the same object compared against
    // different partners gets separate entries. The pair is marked visited before any comparison
    // so that cycles terminate.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A missing other side gives a delta that holds only a null flag, with false on the left for
      // this object and true on the right for the absent one.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (! this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Aerodrome) o, context);
        // When deltaAttributes returns null, delta stays null and nothing is stored in the context
        // for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(Aerodrome that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // With no policy, all four local attributes are compared using their default algorithms. With
    // a policy, only the attributes it lists are compared, each with the algorithm it assigns.
    // Inherited attributes are always handled by the superclass call first.
    ClassDeltaPolicy classPolicy = context.getPolicy(Aerodrome.TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._displayName.delta(_displayName, that._displayName, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(_coordinates, that._coordinates, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.name)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.displayName)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayName);
        deltas = AttributeEngine.add(deltas, Engine.instance._displayName.delta(_displayName, that._displayName, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.coordinates)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinates);
        deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(_coordinates, that._coordinates, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.type)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
      }
    }
    return deltas;
  } 

  /**
   * Lists the inherited uid, bid and validityPeriod alongside this class's four attributes. Every
   * constant is reported as supported by any NMVersion.
   */
  public static enum Attributes implements Versioned {
    uid, 
    bid, 
    validityPeriod, 
    name, 
    displayName, 
    coordinates, 
    type;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * The class as a whole is available in every NMVersion.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  } 

  public static class Engine extends TemporalObject.Engine {

    /**
     * Singleton for a concrete, non-final type. All Aerodrome instances read their attribute
     * engines from it.
     */
    public static final Engine instance = new Engine(Aerodrome.class, false, false);

    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _displayName;
    public AttributeEngine<Attributes> _coordinates;
    public AttributeEngine<Attributes> _type;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Builds one AttributeEngine per attribute, each with a default type engine and its own empty
     * maps of contextual engines and contextual optionality. The same affectingContexts set object
     * is passed to all four.
     */
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>() ;
      // Name and display name each get their own StringTypeEngine, built with identical arguments.
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>() ;
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>() ;
      _name = new AttributeEngine<Attributes>(
        Attributes.name, 
        true, 
        defaultEngine, 
        contextualEngines, 
        contextualOptionality, 
        affectingContexts 
      );
      TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>() ;
      Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>() ;
      _displayName = new AttributeEngine<Attributes>(
        Attributes.displayName, 
        true, 
        defaultEngine1, 
        contextualEngines1, 
        contextualOptionality1, 
        affectingContexts 
      );
      // Coordinates are handled as a nested class type through Coordinates' own engine, while the
      // aerodrome type goes through the AerodromeType enum engine.
      TypeEngine defaultEngine2 = new ClassTypeEngine(Coordinates.Engine.instance);
      Map<ValidationContext,TypeEngine> contextualEngines2 = new HashMap<ValidationContext,TypeEngine>() ;
      Map<ValidationContext,AttributePresence> contextualOptionality2 = new HashMap<ValidationContext,AttributePresence>() ;
      _coordinates = new AttributeEngine<Attributes>(
        Attributes.coordinates, 
        true, 
        defaultEngine2, 
        contextualEngines2, 
        contextualOptionality2, 
        affectingContexts 
      );
      TypeEngine defaultEngine3 = new EnumTypeEngine(AerodromeType.Engine.instance);
      Map<ValidationContext,TypeEngine> contextualEngines3 = new HashMap<ValidationContext,TypeEngine>() ;
      Map<ValidationContext,AttributePresence> contextualOptionality3 = new HashMap<ValidationContext,AttributePresence>() ;
      _type = new AttributeEngine<Attributes>(
        Attributes.type, 
        true, 
        defaultEngine3, 
        contextualEngines3, 
        contextualOptionality3, 
        affectingContexts 
      );
    }

    /**
     * Factory for an empty Aerodrome whose attributes are all unset.
     */
    public Aerodrome create() {
      return new Aerodrome();
    }
  }
}
