package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 
Height model union type based on Choice.
 */
public final class Height implements ModelUnion {
  /**
   * This class is Serializable.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Global identifier.
   */
  public static final String TYPE_ID = "_flight_shared_Height";

  /**
   * @see ModelObject#typeId
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * @see ModelObject#deltaId
   */
  public Object deltaId() {
    return this;
  }

  /**
   * @see ModelObject#typeId
   */
  public String typeId(Class<?> invokerClass) {
    return typeId(); // overridable
  }

  /**
   * Choice discriminant.
   */
  private HeightUnit _discriminant;

  /**
   * Choice discriminant.
   * 
   * @return the current choice
   */
  public HeightUnit getDiscriminant() {
    return _discriminant;
  }


    
  /**
   * Choice property attribute.
   */
  private float _METER;
  
  /**
   * Set the choice to {@code METER}.
   * @param _METER the new value
   */
  public void setMETER(float _METER) {
    // Selecting METER clears the flight level so only the active choice holds a value, because
    // deepCopyChoice copies both fields whatever the discriminant.
    this._discriminant = HeightUnit.METER;
    this._METER = _METER;
    this._FLIGHT_LEVEL = null;
  }

  /**
   * Get the choice value at {@code METER}.
   * @return the choice value at {@code METER}. Beware mixed/null types !
   * @throws IllegalUnionAccessException if choice is not {@code METER}
   */
  public float getMETER() {
    // This also throws when no choice has been set yet, because a null discriminant never matches.
    if (_discriminant != HeightUnit.METER) {
      throw new IllegalUnionAccessException(HeightUnit.METER, _discriminant);
    }
    return _METER;
  }
  
    
  /**
   * Choice property attribute.
   */
  private FlightLevel _FLIGHT_LEVEL;
  
  /**
   * Set the choice to {@code FLIGHT_LEVEL}.
   * @param _FLIGHT_LEVEL the new value
   */
  public void setFLIGHT_LEVEL(FlightLevel _FLIGHT_LEVEL) {
	// A null value would leave the discriminant at FLIGHT_LEVEL with nothing behind it, so null is
	// rejected before any field changes.
	if (_FLIGHT_LEVEL == null) {
		throw new IllegalArgumentException("Cannot set a union choice to null");
	}
    this._discriminant = HeightUnit.FLIGHT_LEVEL;
    this._FLIGHT_LEVEL = _FLIGHT_LEVEL;
    // The meter value is reset so that an inactive choice never keeps an old value through a later
    // copy.
    this._METER = 0f;
  }

  /**
   * Get the choice value at {@code FLIGHT_LEVEL}.
   * @return the choice value at {@code FLIGHT_LEVEL}. Beware mixed/null types !
   * @throws IllegalUnionAccessException if choice is not {@code FLIGHT_LEVEL}
   */
  public FlightLevel getFLIGHT_LEVEL() {
    if (_discriminant != HeightUnit.FLIGHT_LEVEL) {
      throw new IllegalUnionAccessException(HeightUnit.FLIGHT_LEVEL, _discriminant);
    }
    return _FLIGHT_LEVEL;
  }
  
  @Override
  public int hashCode() {
    int code = 0;
    if (this._discriminant != null) {
      switch(this._discriminant) {
        // The cast truncates toward zero, so 1.2f and 1.9f both hash to 1. An unset discriminant
        // hashes to 0.
        case METER: code = (int)this._METER; break;
        case FLIGHT_LEVEL: code = this._FLIGHT_LEVEL != null ? this._FLIGHT_LEVEL.hashCode() : 0; break;
      }
    }
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Any ComplexModelObject is accepted here, but deepEquals is true only for the same instance
    // or another Height.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Overloads that take no version validate against 24.0.0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  @Override
  public final UnionTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final UnionTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public UnionTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final UnionTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public Height copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * structurally compares this and object o.
   * @param o  - the object to be compared.
   * @param context  - the context of the comparison
   * @return true if this and o are the same, false otherwise.
   **/  
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    if (!equals && o instanceof Height) {
      Height that = (Height) o;
      // Different discriminants, including one side unset, make the two unequal without comparing
      // values.
      if (this._discriminant == that._discriminant) {
        if (_discriminant == null) {
          // neither side has a choice set
          equals = true;
        } else {
          switch(_discriminant) {
            case METER: 
              equals = Engine.instance._METER.deepEquals(this._METER, false, that._METER, false, context);
              break;
            case FLIGHT_LEVEL: 
              equals = Engine.instance._FLIGHT_LEVEL.deepEquals(this._FLIGHT_LEVEL, that._FLIGHT_LEVEL, context);
              break;
            // This is reached only by a HeightUnit literal that has no case above.
            default: equals = true;
          }
        }
      }
    }
    return equals;
  }

  public UnionTypeValidationError validate(final ValidateContext context, NMVersion version) {
    UnionTypeValidationError error = null;
    // A Height already seen in this context returns its stored result, so shared or cyclic graphs
    // are validated once.
    if (context.wasVisited(this)) {
      error = (UnionTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked before validating so that a reference back to it during validation
      // stops here instead of recursing.
      context.setVisited(this);
      
      error = validateUnion(context, version);
      
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /**
   * Validates the type engine properties of the engine in accordance with the defined rules
   * for the NMVersion given.
   * @param context  - the context of the validation
   * @param version  - the NMVersion of the engine implementation
   * @return a validation error, or null if none
   */  
  protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version) {
    
    UnionTypeValidationError error = null;
    
    // isSupportedBy always returns true, so this branch never sets an error.
    if (!isSupportedBy(version)) {
      
      error = new UnionTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    ChoiceValidationError choiceValidationError = validateChoice(context, version);
    String[] emElementErrorsStr = null;
 	
    // An unset choice is reported only through the null-discriminant flag, since validateChoice
    // returns null in that case.
    error = (UnionTypeValidationError)UnionTypeEngine.add(TYPE_ID, error, choiceValidationError, _discriminant == null, emElementErrorsStr);
    
    return error;
  }
  
  private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {
    
    ChoiceValidationError error = null;
    
      
      // With no choice set there is no value to validate.
      if (_discriminant != null) {
        
        if (!_discriminant.isSupportedBy(version)) {
          
          error = new ChoiceValidationError();
          error.setDiscriminant(_discriminant.name());
          error.setUnsupportedVersion(version.format(3));
        } else {
	        switch(_discriminant) {
          case METER: 
          error = Engine.instance._METER.validate(_METER, context, version);
          break;
          case FLIGHT_LEVEL: 
          error = Engine.instance._FLIGHT_LEVEL.validate(_FLIGHT_LEVEL, context, version);
          break;
          }
        }
      }
      
      return error;
  }

  public Height deepCopy(final CopyContext context) {
    Height copy = new Height();
    // The discriminant is copied as is. Both value fields are copied next regardless of which one
    // is active.
    copy._discriminant = _discriminant;
    deepCopyChoice(copy, context);
    return copy;
  }

  private void deepCopyChoice(Height copy, CopyContext context) {
      
        copy._METER = this._METER;
        // The flight level is deep-copied even when METER is active. It is normally null then,
        // because setMETER clears it.
        copy._FLIGHT_LEVEL = (FlightLevel) Engine.instance._FLIGHT_LEVEL.deepCopy(this._FLIGHT_LEVEL, context);
  }
  

  @SuppressWarnings("unchecked")
  public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
    UnionTypeDelta delta = null;
    // The cache key is the ordered pair, so a.delta(b) and b.delta(a) are recorded separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (UnionTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      
      // A null other side is reported as a null-flag delta, left false and right true.
      if (o == null) { // one-sided delete
        delta = new UnionTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new UnionTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        Height that = (Height) o;
        EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(this.getDiscriminant(), that.getDiscriminant(), context);
        // When the choices differ, only the discriminant change is reported, because the two
        // values belong to different choices.
        if (discriminantDelta != null) {
          delta = new UnionTypeDelta();
          delta.setDiscriminantDelta(discriminantDelta);
        } else {
          ChoiceDelta choiceDelta = deltaChoice(that, context);
          if (choiceDelta != null) {
            delta = new UnionTypeDelta();
            delta.setTypeId(typeId());
            delta.setChoiceDelta(choiceDelta);
          }
        }
      }
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  private ChoiceDelta deltaChoice(Height that, DeltaContext context) {
    ChoiceDelta delta = null;
    // When both sides are unset, no choice delta is produced and the whole delta is null, meaning
    // no difference.
    if (this._discriminant != null) {
      switch(this._discriminant) {
        case METER: 
          delta = Engine.instance._METER.delta(this._METER, that._METER, context);
          break;
        case FLIGHT_LEVEL: 
          delta = Engine.instance._FLIGHT_LEVEL.delta(this._FLIGHT_LEVEL, that._FLIGHT_LEVEL, context);
          break;
      }
    }
    return delta;
  }
  

  /**
   * Tells if the given NMVersion supports this type.
   * @param version to test
   * @returns {@code true} if the given NMVersion supports this type
   */
  public boolean isSupportedBy(final NMVersion version) {
    // Every NMVersion supports this type.
    return true;
  }

  /**
   * Engine.
   */
  public static final class Engine extends UnionEngine {
    /**
     * Singleton instance.
     */
    public static final Engine instance = new Engine(Height.class);
    
    /**
     * Sub-engine _discriminant for property discriminant.
     */
    public EnumTypeEngine _discriminant;
    
    /**
     * Sub-engine _METER for property METER.
     */
    public ChoiceEngine<HeightUnit> _METER;
    
    /**
     * Sub-engine _FLIGHT_LEVEL for property FLIGHT_LEVEL.
     */
    public ChoiceEngine<HeightUnit> _FLIGHT_LEVEL;
    
    
    /**
     * Protected constructor.
     * To instantiate, use singleton instance.
     */
    protected Engine(Class<?> type) {
      super((Class) type);
    }
    
    /**
     * Builds the sub-engines of the union.
     */
    protected void initialise() {
      // The same set is handed to both choice engines, while each choice gets its own empty
      // contextual map.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      _discriminant = new EnumTypeEngine(HeightUnit.Engine.instance); 

      // regular float
        TypeEngine defaultEngine = new FloatTypeEngine(null, 
        		null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
      _METER = new ChoiceEngine<HeightUnit>(HeightUnit.METER, defaultEngine, contextualEngines, affectingContexts);
    	
	  //     <property choice="FLIGHT_LEVEL" name="FLIGHT_LEVEL" required="true" ref="FlightLevel"/>
      // required class
      defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);
		
      // A fresh map keeps the FLIGHT_LEVEL contextual engines separate from the METER ones.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
      _FLIGHT_LEVEL = new ChoiceEngine<HeightUnit>(HeightUnit.FLIGHT_LEVEL, defaultEngine, contextualEngines, affectingContexts);
    }

    /**
     * @see TypeEngine#create()
     */
    @Override
    public Height create() {
      return new Height();
    }
  }
}
