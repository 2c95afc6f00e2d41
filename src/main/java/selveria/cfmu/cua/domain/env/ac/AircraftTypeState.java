/*
 * Represents an aircraft type as a model object with nine attributes of its own and supports deep
 * copy, deep equality, validation and delta computation over them. Each of these operations first
 * lets the superclass handle its own attributes. It then goes through the attributes here in one
 * fixed order, from cargo to wakeTurbulenceCategory, handing each value to its AttributeEngine in
 * the nested Engine singleton. Validation and delta record visited objects in their context, so an
 * object that is reached again through shared or cyclic references is not walked twice. Cargo is a
 * primitive boolean paired with a null flag, so an unset value can be told apart from false.
 */
package selveria.cfmu.cua.domain.env.ac;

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
import selveria.cfmu.cua.domain.PaxQuantity;
import selveria.cfmu.cua.domain.Weight;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AircraftTypeState extends EnvObjectState {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Attribute keys used to name attribute engines and to query a ClassDeltaPolicy for which
     * attributes to compare and how.
     */
    public enum Attributes implements Versioned {
      period,
      cargo,
      classification,
      iataId,
      maxTow,
      names,
      note,
      paxQuantity,
      performance,
      wakeTurbulenceCategory;

        /**
         * Returns true for every member, so no attribute is excluded for any NMVersion.
         */
        public boolean isSupportedBy(NMVersion nmVersion) {
          return true;
        }
    }
    
  /**
   * Returned by typeId() and also used in deltaAttributes as the key for looking up this class's
   * delta policy.
   */
  public static final String TYPE_ID = "_env_ac_AircraftTypeState";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Answers TYPE_ID only when the invoker is this class or its direct superclass; for any other
    // invoker class the answer comes from the superclass implementation.
    return (invokerClass != AircraftTypeState.class && invokerClass != AircraftTypeState.class.getSuperclass()) ?
      super.typeId(invokerClass) : TYPE_ID;
  }

  private boolean _cargo;
  /**
   * Starts true, so a new instance has cargo unset and getCargo throws until setCargo is called.
   */
  private boolean _cargoNull = true;
  public void setCargo( boolean cargo) {
    this._cargo = cargo;
    this._cargoNull = false;
  }
  
  public boolean getCargo() {
    // An unset cargo throws here instead of returning the default false, so callers can check
    // isCargoNull first.
    if (this._cargoNull) throw new UndefinedPrimitiveFieldException("cargo");
    return _cargo;
  }

  /**
   * Only the flag changes; the previous value stays in _cargo but getCargo no longer returns it.
   */
  public void setCargoNull() {
    _cargoNull = true;
  }
  
  public boolean isCargoNull() {
    return _cargoNull;
  }


  private String _classification;

  public void setClassification( String classification) {
    this._classification = classification;
  }
  
  public String getClassification() {
    return _classification;
  }

  private String[] _iataId;

  /**
   * The array reference is stored as given, so later changes the caller makes to that array are
   * seen through this object.
   */
  public void setIataId( String[] iataId) {
    this._iataId = iataId;
  }
  
  public String[] getIataId() {
    return _iataId;
  }

  private Weight _maxTow;

  public void setMaxTow( Weight maxTow) {
    this._maxTow = maxTow;
  }
  
  public Weight getMaxTow() {
    return _maxTow;
  }

  private String[] _names;

  /**
   * Stores the caller's array reference, as setIataId does.
   */
  public void setNames( String[] names) {
    this._names = names;
  }
  
  public String[] getNames() {
    return _names;
  }

  private String _note;

  public void setNote( String note) {
    this._note = note;
  }
  
  public String getNote() {
    return _note;
  }

  private PaxQuantity _paxQuantity;

  public void setPaxQuantity( PaxQuantity paxQuantity) {
    this._paxQuantity = paxQuantity;
  }
  
  public PaxQuantity getPaxQuantity() {
    return _paxQuantity;
  }

  private AircraftPerformance _performance;

  public void setPerformance( AircraftPerformance performance) {
    this._performance = performance;
  }
  
  public AircraftPerformance getPerformance() {
    return _performance;
  }

  private WakeTurbulenceCategory _wakeTurbulenceCategory;

  public void setWakeTurbulenceCategory( WakeTurbulenceCategory wakeTurbulenceCategory) {
    this._wakeTurbulenceCategory = wakeTurbulenceCategory;
  }
  
  public WakeTurbulenceCategory getWakeTurbulenceCategory() {
    return _wakeTurbulenceCategory;
  }

  /**
   * Uses only the superclass hash, so the attributes of this class do not affect the hash code.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  public AircraftTypeState copy() {
    // Deep copy with a fresh context in the IEM exchange model type.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identical references are equal at once; otherwise the superclass comparison must pass, and
    // the other object must be an AircraftTypeState, before any attribute is compared.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context) && (o instanceof AircraftTypeState)) {
      AircraftTypeState that = (AircraftTypeState)o;
      // The chain of && stops at the first attribute that differs. Cargo passes both value and
      // null flag, so an unset cargo can be compared apart from a false one.
      equals = true
      && Engine.instance._cargo.deepEquals(_cargo, _cargoNull, that._cargo, that._cargoNull, context)
      && Engine.instance._classification.deepEquals(_classification, that._classification, context)
      && Engine.instance._iataId.deepEquals(_iataId, that._iataId, context)
      && Engine.instance._maxTow.deepEquals(_maxTow, that._maxTow, context)
      && Engine.instance._names.deepEquals(_names, that._names, context)
      && Engine.instance._note.deepEquals(_note, that._note, context)
      && Engine.instance._paxQuantity.deepEquals(_paxQuantity, that._paxQuantity, context)
      && Engine.instance._performance.deepEquals(_performance, that._performance, context)
      && Engine.instance._wakeTurbulenceCategory.deepEquals(_wakeTurbulenceCategory, that._wakeTurbulenceCategory, context)
      ;
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A revisited object returns the error recorded for it on its first visit instead of
    // validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validateClass runs, so a reference back to this object
      // met during its own validation finds it visited and does not recurse again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
	}

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Merges the superclass result with this class's attribute errors under this type id; the
    // em-element error arguments are always null here.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrors = null;
    Map<String, List<ValidationError>> emElementNonClassTypeErrors = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrors, emElementNonClassTypeErrors);
  }
  
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts null and is passed through each AttributeEngine.add call, whose return
		// value becomes the list for the next attribute.
		List<AttributeValidationError> errors = null;
			// Cargo is validated with its null flag, so an unset cargo is checked as absent rather
			// than as false.
			errors = AttributeEngine.add(errors, Engine.instance._cargo.validate( _cargo, _cargoNull, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._classification.validate( _classification, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._iataId.validate( _iataId, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._maxTow.validate( _maxTow, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._names.validate( _names, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._note.validate( _note, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._paxQuantity.validate( _paxQuantity, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._performance.validate( _performance, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._wakeTurbulenceCategory.validate( _wakeTurbulenceCategory, context, version));
		return errors;
	}

  	@Override
	public AircraftTypeState deepCopy( CopyContext context) {
    	// Builds a new instance and fills it in deepCopyAttributes, so subclass-specific copying
    	// can reuse the attribute step on its own instance.
    	AircraftTypeState copy = new AircraftTypeState();
		deepCopyAttributes(copy, context);
    	return copy;
	}
  
  	protected void deepCopyAttributes(AircraftTypeState copy, CopyContext context) {
  		// Superclass attributes are copied first, then each field of this class.
  		super.deepCopyAttributes(copy, context);
		// Cargo and its flag are plain primitives and are assigned directly; every other field
		// goes through its engine's deepCopy with the shared context and is cast back to its field
		// type.
		copy._cargo = _cargo;
		copy._cargoNull = _cargoNull;
		copy._classification = (String) Engine.instance._classification.deepCopy(_classification, context);
		copy._iataId = (String[]) Engine.instance._iataId.deepCopy(_iataId, context);
		copy._maxTow = (Weight) Engine.instance._maxTow.deepCopy(_maxTow, context);
		copy._names = (String[]) Engine.instance._names.deepCopy(_names, context);
		copy._note = (String) Engine.instance._note.deepCopy(_note, context);
		copy._paxQuantity = (PaxQuantity) Engine.instance._paxQuantity.deepCopy(_paxQuantity, context);
		copy._performance = (AircraftPerformance) Engine.instance._performance.deepCopy(_performance, context);
		copy._wakeTurbulenceCategory = (WakeTurbulenceCategory) Engine.instance._wakeTurbulenceCategory.deepCopy(_wakeTurbulenceCategory, context);
  	}
  
	
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
	// Visited state is keyed by the pair of both objects, so the same left object compared with a
	// different right object is a separate entry.
	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	if (context.wasVisited(identityPair)) {
		delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
	}
	else {
	    context.setVisited(identityPair);
	    // A null other object gives a delta whose null delta reads left false and right true, that
	    // is, this side present and the other absent.
	    if (o == null) {
	      delta = new ClassTypeDelta();
	      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	      nullDelta.setLeft(Boolean.FALSE);
	      nullDelta.setRight(Boolean.TRUE);
	      delta.setNullDelta(nullDelta);
	    }
	    else {
	      // When the type ids differ, the delta carries only the type id change and no attribute
	      // is compared.
	      if (!this.typeId().equals(o.typeId())) {
	        delta = new ClassTypeDelta();
	        StringTypeDelta typeIdDelta = new StringTypeDelta();
	        typeIdDelta.setLeft(this.typeId());
	        typeIdDelta.setRight(o.typeId());
	        delta.setTypeIdDelta(typeIdDelta);
	      }
	      else {
	    	// The cast relies on the two type ids matching. A null list means no attribute
	    	// differs, so delta stays null.
	    	List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftTypeState) o, context);
			if (attributeDeltaList != null) {
			  delta = new ClassTypeDelta();
			  delta.setTypeId(this.typeId());
			  // The attribute deltas are copied into an array of exactly the list's size.
			  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
			  attributeDeltaList.toArray(attributeDeltas);
			  delta.setAttributeDeltas(attributeDeltas);
			}
	      }
	    }
	    // Only a non-null delta is stored as the visited details of the pair.
	    if (delta != null) {
	    	context.setVisitedDetails(identityPair, delta);
	    }
	}
	return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(AircraftTypeState that, DeltaContext context) {
  	// Begins with the superclass's attribute deltas and appends this class's deltas to that list.
  	List<AttributeDelta> deltas = super.deltaAttributes(that, context);
  	// Without a policy registered under TYPE_ID, every attribute is compared with its engine's
  	// default delta. With one, only the attributes the policy lists are compared, each with the
  	// algorithm the policy gives for it.
  	ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(AircraftTypeState.TYPE_ID);
    if (classPolicy == null) { // do full comparison
    	// An unset cargo is passed as null and a set one is autoboxed. For example, this side
    	// unset and the other set to false compare as null against FALSE.
    	deltas = AttributeEngine.add(deltas, Engine.instance._cargo.delta(_cargoNull ? null : _cargo, that._cargoNull ? null : that._cargo, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._classification.delta(_classification, that._classification, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._iataId.delta(_iataId, that._iataId, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._maxTow.delta(_maxTow, that._maxTow, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._names.delta(_names, that._names, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._paxQuantity.delta(_paxQuantity, that._paxQuantity, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._performance.delta(_performance, that._performance, context));
        deltas = AttributeEngine.add(deltas, Engine.instance._wakeTurbulenceCategory.delta(_wakeTurbulenceCategory, that._wakeTurbulenceCategory, context));
    }
    else { // use delta policy
      // An attribute the policy does not contain is left out of the delta entirely, even when its
      // values differ.
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.cargo)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.cargo);
    	deltas = AttributeEngine.add(deltas, Engine.instance._cargo.delta(_cargoNull ? null : _cargo, that._cargoNull ? null : that._cargo, algorithm, context));
      }
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.classification)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.classification);
        deltas = AttributeEngine.add(deltas, Engine.instance._classification.delta(_classification, that._classification, algorithm, context));
      }
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.iataId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.iataId);
        deltas = AttributeEngine.add(deltas, Engine.instance._iataId.delta(_iataId, that._iataId, algorithm, context));
      }
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.maxTow)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.maxTow);
        deltas = AttributeEngine.add(deltas, Engine.instance._maxTow.delta(_maxTow, that._maxTow, algorithm, context));
      }
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.names)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.names);
        deltas = AttributeEngine.add(deltas, Engine.instance._names.delta(_names, that._names, algorithm, context));
      }
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.note)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.note);
        deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
      }
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.paxQuantity)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.paxQuantity);
        deltas = AttributeEngine.add(deltas, Engine.instance._paxQuantity.delta(_paxQuantity, that._paxQuantity, algorithm, context));
      }
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.performance)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.performance);
        deltas = AttributeEngine.add(deltas, Engine.instance._performance.delta(_performance, that._performance, algorithm, context));
      }
      if (classPolicy.containsAttribute(AircraftTypeState.Attributes.wakeTurbulenceCategory)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AircraftTypeState.Attributes.wakeTurbulenceCategory);
        deltas = AttributeEngine.add(deltas, Engine.instance._wakeTurbulenceCategory.delta(_wakeTurbulenceCategory, that._wakeTurbulenceCategory, algorithm, context));
      }
    }
  	return deltas;
  }
  
	@Override
	public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
	}
  
  /**
   * Singleton holding one AttributeEngine per attribute. The instance methods of the outer class
   * reach these engines through instance.
   */
  public static class Engine extends EnvObjectState.Engine {

    /**
     * Registered for AircraftTypeState as neither abstract nor final.
     */
    public static final Engine instance = new Engine(AircraftTypeState.class, false, false);

    /**
     * Each field here is assigned in initialise, so the attribute operations of the outer class
     * need it to have run first.
     */
    public AttributeEngine<AircraftTypeState.Attributes> _cargo;
  	public AttributeEngine<AircraftTypeState.Attributes> _classification;
  	public AttributeEngine<AircraftTypeState.Attributes> _iataId;
  	public AttributeEngine<AircraftTypeState.Attributes> _maxTow;
  	public AttributeEngine<AircraftTypeState.Attributes> _names;
  	public AttributeEngine<AircraftTypeState.Attributes> _note;
  	public AttributeEngine<AircraftTypeState.Attributes> _paxQuantity;
  	public AttributeEngine<AircraftTypeState.Attributes> _performance;
  	public AttributeEngine<AircraftTypeState.Attributes> _wakeTurbulenceCategory;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Superclass engines are set up before this class's attribute engines.
      super.initialise();
	    
	  // One set shared by all nine attribute engines, while each engine gets its own empty maps of
	  // contextual engines and optionality.
	  HashSet<ValidationContext >affectingContexts = new HashSet<ValidationContext>();
	        // Cargo uses a boolean engine as its default engine.
	        TypeEngine defaultEngine = new BooleanTypeEngine( );
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _cargo = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.cargo, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Classification and note each use a string engine for the IEM model type with no
            // further settings.
            TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
        _classification = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.classification, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            // IataId and names are both arrays whose elements go through a string engine
            // configured like the one for classification.
            TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
        Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
        _iataId = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.iataId, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
            // Weight, passenger quantity and performance fields delegate to the Engine singleton
            // of their own class.
            TypeEngine defaultEngine3 = new ClassTypeEngine(selveria.cfmu.cua.domain.Weight.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
        _maxTow = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.maxTow, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
            TypeEngine defaultEngine4 = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
        Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
        _names = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.names, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
            TypeEngine defaultEngine5 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<ValidationContext, TypeEngine> contextualEngines5 = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<ValidationContext, AttributePresence>();
        _note = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.note, true, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);
            TypeEngine defaultEngine6 = new ClassTypeEngine(selveria.cfmu.cua.domain.PaxQuantity.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines6 = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<ValidationContext, AttributePresence>();
        _paxQuantity = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.paxQuantity, true, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);
            TypeEngine defaultEngine7 = new ClassTypeEngine(selveria.cfmu.cua.domain.env.ac.AircraftPerformance.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines7 = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality7 = new HashMap<ValidationContext, AttributePresence>();
        _performance = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.performance, true, defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts);
            // The wake turbulence category uses an enum engine backed by the enum's own Engine
            // singleton.
            TypeEngine defaultEngine8 = new EnumTypeEngine(selveria.cfmu.cua.domain.env.WakeTurbulenceCategory.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines8 = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality8 = new HashMap<ValidationContext, AttributePresence>();
        _wakeTurbulenceCategory = new AttributeEngine<AircraftTypeState.Attributes>(Attributes.wakeTurbulenceCategory, true, defaultEngine8, contextualEngines8, contextualOptionality8, affectingContexts);
    }

    public AircraftTypeState create() {
    	// Returns an empty instance with cargo unset and every object field null.
    	return new AircraftTypeState();
    }

  }
}
