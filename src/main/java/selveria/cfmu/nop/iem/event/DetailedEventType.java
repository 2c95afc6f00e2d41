/*
 * Holds one of four event categories, named by an EventType discriminant, where each category
 * carries a set of its own enum subtypes. The setters reject null, record the discriminant and
 * clear the other three fields, so only the selected field holds a value, and the getters throw
 * IllegalUnionAccessException when asked for an unselected choice. Hashing, equality, validation
 * and delta switch on the discriminant and hand the selected set to its ChoiceEngine in the static
 * Engine singleton; deep copy passes every field to its engine. Validation and delta record each
 * visited object or pair in their context, so a cycle or a repeated visit returns the stored
 * result instead of recursing.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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
import java.util.Set;

/**
 * This class serves as Union EM ComplexType for the union 'DetailedEventType'
 */
public final class DetailedEventType implements ModelUnion {

  private static final long serialVersionUID = 1L;
  /**
   * Compared with the other object's typeId in delta to tell a different model type from a
   * same-typed union.
   */
  public static final String TYPE_ID = "nop_event_DetailedEventType";

  public String typeId() {
    return TYPE_ID;
  }   

  /**
   * Returns the union object itself as its delta identity.
   */
  public Object deltaId() {
      return this;
    }   

  /**
   * The invoker class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
      return typeId();
    }   

  /**
   * Null means no choice is selected, which is the state after construction and after
   * Engine.create; no setter sets it back to null.
   */
  private EventType _discriminant;
  /**
   * Only the field matching _discriminant is meant to be non-null; each setter nulls the other
   * three.
   */
  private Set<AirportEventSubtype> _AIRPORT;
  private Set<AirspaceImprovementEventSubtype> _AIRSPACE_IMPROVEMENT;
  private Set<MilitaryEventSubtype> _MILITARY;
  private Set<SpecialEventSubtype> _SPECIAL;

  public EventType getDiscriminant() {
    return _discriminant;
  }

  /**
   * Selects the AIRPORT choice with the given value and clears the other choices.
   * @param _AIRPORT
   */
  public void setAIRPORT(Set<AirportEventSubtype> _AIRPORT) {
    // Rejecting null ensures that a choice picked through a setter always has a value; an empty
    // set is still accepted and stored.
    if (_AIRPORT == null) {
      throw new IllegalArgumentException("Cannot set a union choice to null");
    }
    this._discriminant = EventType.AIRPORT;
    // The caller's set is stored by reference, so later changes to that set show through this
    // union.
    this._AIRPORT = _AIRPORT;
    // Clearing the other fields matters because deepCopyChoice copies all four fields whatever the
    // discriminant, and stale sets would carry into copies.
    this._AIRSPACE_IMPROVEMENT = null;
    this._MILITARY = null;
    this._SPECIAL = null;
  }

  /**
   * Get the value of the AIRPORT choice; fails if another choice is selected.
   */
  public Set<AirportEventSubtype> getAIRPORT() {
    // Also throws when no choice is selected, passing the null discriminant as the actual choice.
    if (this._discriminant != EventType.AIRPORT) {
      throw new IllegalUnionAccessException(EventType.AIRPORT, this._discriminant);
    }
    return _AIRPORT;
  }

  /**
   * Selects the AIRSPACE_IMPROVEMENT choice with the given value and clears the other choices.
   * @param _AIRSPACE_IMPROVEMENT
   */
  public void setAIRSPACE_IMPROVEMENT(Set<AirspaceImprovementEventSubtype> _AIRSPACE_IMPROVEMENT) {
    if (_AIRSPACE_IMPROVEMENT == null) {
      throw new IllegalArgumentException("Cannot set a union choice to null");
    }
    this._discriminant = EventType.AIRSPACE_IMPROVEMENT;
    this._AIRSPACE_IMPROVEMENT = _AIRSPACE_IMPROVEMENT;
    this._AIRPORT = null;
    this._MILITARY = null;
    this._SPECIAL = null;
  }

  /**
   * Get the value of the AIRSPACE_IMPROVEMENT choice; fails if another choice is selected.
   */
  public Set<AirspaceImprovementEventSubtype> getAIRSPACE_IMPROVEMENT() {
    if (this._discriminant != EventType.AIRSPACE_IMPROVEMENT) {
      throw new IllegalUnionAccessException(EventType.AIRSPACE_IMPROVEMENT, this._discriminant);
    }
    return _AIRSPACE_IMPROVEMENT;
  }

  /**
   * Selects the MILITARY choice with the given value and clears the other choices.
   * @param _MILITARY
   */
  public void setMILITARY(Set<MilitaryEventSubtype> _MILITARY) {
    if (_MILITARY == null) {
      throw new IllegalArgumentException("Cannot set a union choice to null");
    }
    this._discriminant = EventType.MILITARY;
    this._MILITARY = _MILITARY;
    this._AIRPORT = null;
    this._AIRSPACE_IMPROVEMENT = null;
    this._SPECIAL = null;
  }

  /**
   * Get the value of the MILITARY choice; fails if another choice is selected.
   */
  public Set<MilitaryEventSubtype> getMILITARY() {
    if (this._discriminant != EventType.MILITARY) {
      throw new IllegalUnionAccessException(EventType.MILITARY, this._discriminant);
    }
    return _MILITARY;
  }

  /**
   * Selects the SPECIAL choice with the given value and clears the other choices.
   * @param _SPECIAL
   */
  public void setSPECIAL(Set<SpecialEventSubtype> _SPECIAL) {
    if (_SPECIAL == null) {
      throw new IllegalArgumentException("Cannot set a union choice to null");
    }
    this._discriminant = EventType.SPECIAL;
    this._SPECIAL = _SPECIAL;
    this._AIRPORT = null;
    this._AIRSPACE_IMPROVEMENT = null;
    this._MILITARY = null;
  }

  /**
   * Get the value of the SPECIAL choice; fails if another choice is selected.
   */
  public Set<SpecialEventSubtype> getSPECIAL() {
    if (this._discriminant != EventType.SPECIAL) {
      throw new IllegalUnionAccessException(EventType.SPECIAL, this._discriminant);
    }
    return _SPECIAL;
  }

  @Override
  public int hashCode() {
    int code = 0;
    if (this._discriminant != null) {
      switch (this._discriminant) {
        case AIRPORT:
      	  code = _AIRPORT != null ? _AIRPORT.hashCode() : 0;
      	  break;
        case AIRSPACE_IMPROVEMENT:
      	  code = _AIRSPACE_IMPROVEMENT != null ? _AIRSPACE_IMPROVEMENT.hashCode() : 0;
      	  break;
        case MILITARY:
      	  code = _MILITARY != null ? _MILITARY.hashCode() : 0;
      	  break;
        case SPECIAL:
      	  code = _SPECIAL != null ? _SPECIAL.hashCode() : 0;
      	  break;
      }
    }

    return code;
  }
    
  /**
   * Any ComplexModelObject is accepted here, but deepEquals only returns true for this same
   * instance or another DetailedEventType; each call starts a fresh IEM EqualsContext.
   */
  public final boolean equals(Object o) {
    boolean result = false;
    if (o instanceof ComplexModelObject) {
      result = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return result;
  }

  /**
   * Default version for the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION =  NMVersion.getNMVersion(new int[] { 24, 0, 0});

  /**
   * Validate this DetailedEventType and its discriminant and members against the
   * most constraining (latest) version available, with the default validation context.
   * @param role the role of the type in the context of its parent type (for error reporting)
   * @return a UnionTypeValidationError if the validation failed, or <code>null</code> if it succeeded
   */
  public final UnionTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this DetailedEventType and its discriminant and members against the given version.
   * @param role the role of the type in the context of its parent type (for error reporting)
   * @param version the version against which the data are validated
   * @return a UnionTypeValidationError if the validation failed, or <code>null</code> if it succeeded
   */
  public final UnionTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in a new context using ValidationContext.DEFAULT, so visited tracking starts
    // empty for this call.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validate this DetailedEventType and its discriminant and members against the most constraining (latest) version available.
   * @param context the current context
   * @return a UnionTypeValidationError if the validation failed, or <code>null</code> if it succeeded
   */
  public UnionTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final UnionTypeDelta delta(ModelObject o) {
    // A fresh IEM DeltaContext means no pairs count as visited at the start of this comparison.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

/**
   * @return a deep copy of this DetailedEventType
   */
  public DetailedEventType copy() {
    // A new CopyContext per call, so loop tracking does not leak between separate copies.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The identity check also returns true at once for o == this; a non-DetailedEventType stays
    // false.
    boolean equals = this == o;
    if (!equals && (o instanceof DetailedEventType)) {
      DetailedEventType that = (DetailedEventType) o;
      // Enum constants compare by identity; unions with different discriminants are never equal,
      // even if both sets are empty.
      if (_discriminant == that._discriminant) {
        if (_discriminant == null) {
          // neither union has a choice selected
          equals = true;
        } else {
          switch (_discriminant) {
       	  case AIRPORT:
            equals = Engine.instance._AIRPORT.deepEquals(_AIRPORT, that._AIRPORT, context);
            break;
          case AIRSPACE_IMPROVEMENT:
            equals = Engine.instance._AIRSPACE_IMPROVEMENT.deepEquals(_AIRSPACE_IMPROVEMENT, that._AIRSPACE_IMPROVEMENT, context);
            break;
          case MILITARY:
            equals = Engine.instance._MILITARY.deepEquals(_MILITARY, that._MILITARY, context);
            break;
          case SPECIAL:
            equals = Engine.instance._SPECIAL.deepEquals(_SPECIAL, that._SPECIAL, context);
            break;
          default:
            equals = true;
          }
        }
      }
    }

    return equals;
  }

  public UnionTypeValidationError validate(ValidateContext context, NMVersion version) {
    UnionTypeValidationError error = null;
    // The object is marked visited before its members are validated, so a path that leads back
    // here takes this branch instead of recursing; later visits return the error stored for this
    // object.
    if (context.wasVisited(this)) { // cut off cycles
      error = (UnionTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);

      error = validateUnion(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version) {
    UnionTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new UnionTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // The choice is validated even when the union-level version check has already produced an
    // error, so both can be reported together.
    ChoiceValidationError choiceValidationError = validateChoice(context, version);

    String[] emElementErrorsStr = null;
    // The discriminant-is-null flag passes the no-choice case to UnionTypeEngine.add along with
    // the union error and the choice error; no element error strings are supplied.
    return UnionTypeEngine.add(this.typeId(), error, choiceValidationError, this._discriminant == null, emElementErrorsStr);
  }

  private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {
    ChoiceValidationError error=null;
    // With no choice selected there is nothing to validate and the result stays null.
    if (this._discriminant != null) {
      // When the selected category is unsupported in the requested version, the error names the
      // discriminant and the member set is not validated.
      if (!_discriminant.isSupportedBy(version)) {
        error = new ChoiceValidationError();
        error.setDiscriminant(_discriminant.name());
        error.setUnsupportedVersion(version.format(3));
      } else {
        switch (this._discriminant) {
          case AIRPORT:
            // The choice engine validates the subtype set through the SetTypeEngine built in
            // initialise.
            error = Engine.instance._AIRPORT.validate(_AIRPORT, context, version);
            break;
          case AIRSPACE_IMPROVEMENT:
            error = Engine.instance._AIRSPACE_IMPROVEMENT.validate(_AIRSPACE_IMPROVEMENT, context, version);
            break;
          case MILITARY:
            error = Engine.instance._MILITARY.validate(_MILITARY, context, version);
            break;
          case SPECIAL:
            error = Engine.instance._SPECIAL.validate(_SPECIAL, context, version);
            break;
        } // End switch
      }
    }

    return error;
  }

  /**
   * @param context copy context for avoiding problems with loops
   * @return a deep copy of this <code>DetailedEventType</code>
   */
  public DetailedEventType deepCopy(CopyContext context) {
    // The copy is filled directly rather than through the setters, so a null discriminant is
    // copied as is instead of causing an exception.
    DetailedEventType copy = new DetailedEventType();
    copy._discriminant = this._discriminant;
    deepCopyChoice(copy, context);

    return copy;
  }

  private void deepCopyChoice(DetailedEventType copy, CopyContext context) {
    // Every choice field is passed to its engine, not only the selected one, so whatever the
    // unselected fields hold is copied too.
    copy._AIRPORT = (Set<AirportEventSubtype>)Engine.instance._AIRPORT.deepCopy(this._AIRPORT, context);
    copy._AIRSPACE_IMPROVEMENT = (Set<AirspaceImprovementEventSubtype>)Engine.instance._AIRSPACE_IMPROVEMENT.deepCopy(this._AIRSPACE_IMPROVEMENT, context);
    copy._MILITARY = (Set<MilitaryEventSubtype>)Engine.instance._MILITARY.deepCopy(this._MILITARY, context);
    copy._SPECIAL = (Set<SpecialEventSubtype>)Engine.instance._SPECIAL.deepCopy(this._SPECIAL, context);
  }

  public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
    UnionTypeDelta delta =  null;
    // The pair is keyed on both objects, so comparing this union against two different objects is
    // tracked as two separate visits.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      if (o == null) {
        // Left is this, which is non-null, and right is the missing object, hence FALSE then TRUE
        // for the null flags.
        delta = new UnionTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new UnionTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        DetailedEventType other = (DetailedEventType) o;
        // Discriminants are compared first; for example, AIRPORT against MILITARY gives a delta
        // with only the discriminant change, and the sets are not compared.
        EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(this.getDiscriminant(), other.getDiscriminant(), context);
        if (discriminantDelta != null) {
          delta = new UnionTypeDelta();
          delta.setDiscriminantDelta(discriminantDelta);
        } else {
          // Reached only when both discriminants are equal, which deltaChoice relies on when it
          // reads the same field from both sides.
          ChoiceDelta choiceDelta = deltaChoice(other, context);
          if (choiceDelta != null) {
            delta = new UnionTypeDelta();
            delta.setTypeId(typeId());
            delta.setChoiceDelta(choiceDelta);
          }
        }
      }

      // A null delta means no difference was found, and it is not stored as visited details.
      if (delta != null){
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  private ChoiceDelta deltaChoice(DetailedEventType that, DeltaContext context) {
    ChoiceDelta delta = null;
    // When neither side has a choice selected, the delta stays null and the unions count as
    // unchanged.
    if (this._discriminant != null) {
      switch (this._discriminant) {
      	case AIRPORT:
        delta = Engine.instance._AIRPORT.delta(_AIRPORT, that._AIRPORT, context);
        break;
      	case AIRSPACE_IMPROVEMENT:
        delta = Engine.instance._AIRSPACE_IMPROVEMENT.delta(_AIRSPACE_IMPROVEMENT, that._AIRSPACE_IMPROVEMENT, context);
        break;
      	case MILITARY:
        delta = Engine.instance._MILITARY.delta(_MILITARY, that._MILITARY, context);
        break;
      	case SPECIAL:
        delta = Engine.instance._SPECIAL.delta(_SPECIAL, that._SPECIAL, context);
        break;
      } // End switch
    }

    return delta;
  }

  public boolean isSupportedBy(NMVersion version) {
    // Every version is accepted, so validateUnion never builds an unsupported-version error for
    // the union itself; per-choice version checks still apply through the discriminant.
    return true; 
  }

  /**
   * A singleton holding one enum engine for the discriminant and one ChoiceEngine per choice; the
   * fields are public and non-final and stay null until initialise assigns them.
   */
  public static final class Engine extends UnionEngine {
    public static final Engine instance = new Engine(DetailedEventType.class);
    public EnumTypeEngine _discriminant;
    public ChoiceEngine<EventType> _AIRPORT;
    public ChoiceEngine<EventType> _AIRSPACE_IMPROVEMENT;
    public ChoiceEngine<EventType> _MILITARY;
    public ChoiceEngine<EventType> _SPECIAL;

    // Not allowed outside class
    protected Engine(Class<?> type) {
      // The raw Class cast adapts the wildcard type for the superclass constructor.
      super((Class) type);
    }

    protected void initialise() {
      // One set of affecting contexts is shared by all four choice engines; nothing is added to it
      // here, so it stays empty.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      _discriminant = new EnumTypeEngine(EventType.Engine.instance);
      // Each choice defaults to a set engine whose elements are checked by the subtype enum's
      // engine, with an empty contextual map, so the default engine is the only one registered.
      TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(AirportEventSubtype.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      _AIRPORT = new ChoiceEngine<EventType>(EventType.AIRPORT, defaultEngine, contextualEngines, affectingContexts);
      TypeEngine defaultEngine1 = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(AirspaceImprovementEventSubtype.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      _AIRSPACE_IMPROVEMENT = new ChoiceEngine<EventType>(EventType.AIRSPACE_IMPROVEMENT, defaultEngine1, contextualEngines1, affectingContexts);
      TypeEngine defaultEngine2 = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(MilitaryEventSubtype.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      _MILITARY = new ChoiceEngine<EventType>(EventType.MILITARY, defaultEngine2, contextualEngines2, affectingContexts);
      TypeEngine defaultEngine3 = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(SpecialEventSubtype.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      _SPECIAL = new ChoiceEngine<EventType>(EventType.SPECIAL, defaultEngine3, contextualEngines3, affectingContexts);

    }

    public DetailedEventType create() {
      // The new union has no choice selected until a setter is called.
      return new DetailedEventType();
    }
  }
}
