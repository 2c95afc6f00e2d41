/*
 * Holds the attributes of an abstract time slice whose concrete kinds are listed in Discriminator:
 * name, designator, instruction, an availability list, an airport reference, connecting points and
 * synonyms. It runs comparison, validation, copying and delta computation over those attributes.
 * Each operation goes through the singleton Engine.instance, whose seven AttributeEngine fields
 * each pair one attribute with a type engine that compares, validates, copies or diffs that
 * attribute's value. In every operation the superclass's version runs first and this class then
 * appends or combines its own attribute results. Engine.initialise must have run before any of
 * these methods, because the attribute engine fields are only assigned there.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TerminalProcedure extends FeatureTimeSlice
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and used as the key for the delta policy lookup in deltaAttributes; this
   * string is not one of the Discriminator constant names.
   */
  public final static String TYPE_ID = "aixm51_TerminalProcedure";

  /**
   * Constant names are matched against the string returned by typeId(TerminalProcedure.class), so
   * a new procedure kind needs a constant spelled exactly like that string.
   */
  public static enum Discriminator {
    aixm51_StandardInstrumentArrivalTimeSlice,
    aixm51_StandardInstrumentDepartureTimeSlice,
    aixm51_InstrumentApproachProcedureTimeSlice
  }

  /**
   * typeId is dispatched on the runtime class of value, so the string comes from the most specific
   * override. valueOf throws IllegalArgumentException when the string matches no constant, as
   * TYPE_ID from this class's own override does. A null value throws NullPointerException.
   */
  public static Discriminator discriminator(TerminalProcedure value) {
    return Discriminator.valueOf(value.typeId(TerminalProcedure.class));
  }

  /**
   * Obtain type id for IEM object
   * @return type id for IEM object
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Override to return this object for use as an identifier in delta processing
   * @return the object to be used in delta processing to identify this object
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and defers to the
   * superclass for any other invoker class.
   */
  public String typeId(Class<?> invokerClass) {
    return (invokerClass == TerminalProcedure.class) || (invokerClass == TerminalProcedure.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * Plain string attributes; they are validated, compared, copied and diffed through the
   * StringTypeEngine instances built in Engine.initialise.
   */
  private String _name;
  private String _designator;
  private String _instruction;
  /**
   * The engine for this list is built around a ClassTypeEngine for
   * ProcedureAvailability.Engine.instance.
   */
  private List<ProcedureAvailability> _availability;
  /**
   * Held as a String, but its attribute engine wraps UuidEngine.instance. It is the only attribute
   * whose AttributeEngine gets true as the second constructor argument.
   */
  private String _airportHeliport;

  /**
   * The engine for this list is built around a ClassTypeEngine for
   * SignificantPoint.Engine.instance.
   */
  private List<SignificantPoint> _connectingPoints;

  /**
   * Handled by a SetTypeEngine whose element engine is a StringTypeEngine with the same arguments
   * as the one for name.
   */
  private Set<String> _synonyms;

  public void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public void setDesignator(String designator)
  {
    _designator = designator;
  }

  public String getDesignator()
  {
    return _designator;
  }

  public void setInstruction(String instruction)
  {
    _instruction = instruction;
  }

  public String getInstruction()
  {
    return _instruction;
  }

  public void setAvailability(List<ProcedureAvailability> availability)
  {
    // Keeps the caller's list reference rather than a copy, so later changes made through either
    // reference are seen by both; deepCopyAttributes is the way to get an independent list.
    _availability = availability;
  }

  public List<ProcedureAvailability> getAvailability()
  {
    // Returns the internal list itself, so changes made by the caller alter this object.
    return _availability;
  }

  public void setAirportHeliport(String airportHeliport)
  {
    _airportHeliport = airportHeliport;
  }

  public String getAirportHeliport()
  {
    return _airportHeliport;
  }

  public void setConnectingPoints(List<SignificantPoint> connectingPoints)
  {
    _connectingPoints = connectingPoints;
  }

  public List<SignificantPoint> getConnectingPoints()
  {
    return _connectingPoints;
  }

  public void setSynonyms(Set<String> synonyms)
  {
    _synonyms = synonyms;
  }

  public Set<String> getSynonyms()
  {
    return _synonyms;
  }

  @Override
  public int hashCode()
  {
    // Hashes only superclass state, so the seven attributes declared here never change the hash
    // code.
    int code = super.hashCode();
    return code;
  }

  @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass"})
  public boolean deepEquals(ComplexModelObject object, EqualsContext ctx)
  {
    boolean equals = (this == object);

    // if they are the same instance then we need go no further.

    if (!equals) {
      // Superclass attributes are compared first; the attributes declared here are checked only if
      // those already match.
      equals = super.deepEquals(object, ctx);

      // When object is not a TerminalProcedure, the superclass result is returned unchanged.
      if (equals && object instanceof TerminalProcedure) {
        TerminalProcedure terminalprocedure = (TerminalProcedure) object;
        // The && chain compares attributes in declaration order, and it stops at the first one
        // whose engine reports a difference.
        equals = (Engine.instance._name.deepEquals(_name, terminalprocedure._name, ctx)
                  && Engine.instance._designator.deepEquals(_designator, terminalprocedure._designator, ctx)
                  && Engine.instance._instruction.deepEquals(_instruction, terminalprocedure._instruction, ctx)
                  && Engine.instance._availability.deepEquals(_availability, terminalprocedure._availability, ctx)
                  && Engine.instance._airportHeliport.deepEquals(_airportHeliport, terminalprocedure._airportHeliport, ctx)
                  && Engine.instance._connectingPoints.deepEquals(_connectingPoints, terminalprocedure._connectingPoints, ctx)
                  && Engine.instance._synonyms.deepEquals(_synonyms, terminalprocedure._synonyms, ctx));
      }
    }
    return equals;
  }

  @Override
  protected ClassTypeValidationError validateClass(
    ValidateContext ctx, NMVersion version)
  {
    // The superclass result is merged with the attribute errors below under typeId(), which
    // resolves to the runtime class's id when a subclass overrides it.
    ClassTypeValidationError classValidation = super.validateClass(ctx, version);

    List<AttributeValidationError> validationErrorList = validateAttributes(ctx, version);

    // we will ignore EM issues for now

    String[] emElementErrorsStr = null;

    // Both element-level error holders are passed as null, so only the superclass result and the
    // attribute errors reach ClassTypeEngine.add.
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), classValidation, validationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion version)
  {
    // Starts as null and is replaced by the return value of each AttributeEngine.add call, so
    // every result must be reassigned. All seven attributes are validated in declaration order
    // with the same context and version.
    List<AttributeValidationError> validationErrorList = null;

    validationErrorList = AttributeEngine.add(validationErrorList, Engine.instance._name.validate(_name, ctx, version));

    validationErrorList = AttributeEngine.add(validationErrorList, Engine.instance._designator.validate(_designator, ctx, version));

    validationErrorList = AttributeEngine.add(validationErrorList, Engine.instance._instruction.validate(_instruction, ctx, version));

    validationErrorList = AttributeEngine.add(validationErrorList, Engine.instance._availability.validate(_availability, ctx, version));

    validationErrorList = AttributeEngine.add(validationErrorList, Engine.instance._airportHeliport.validate(_airportHeliport, ctx, version));

    validationErrorList = AttributeEngine.add(validationErrorList, Engine.instance._connectingPoints.validate(_connectingPoints, ctx, version));

    validationErrorList = AttributeEngine.add(validationErrorList, Engine.instance._synonyms.validate(_synonyms, ctx, version));

    return validationErrorList;
  }

  @SuppressWarnings("unchecked")
  protected void deepCopyAttributes(TerminalProcedure terminalprocedure, CopyContext ctx) {
    // Fills the given target rather than this object. Superclass attributes are copied first, then
    // each attribute here is copied through its engine with the shared CopyContext.
    super.deepCopyAttributes(terminalprocedure, ctx);
    // Engines return Object, hence the casts; the unchecked warning suppressed above comes from
    // the generic List and Set casts.
    terminalprocedure._name = (String) Engine.instance._name.deepCopy(_name, ctx);
    terminalprocedure._designator = (String) Engine.instance._designator.deepCopy(_designator, ctx);
    terminalprocedure._instruction = (String) Engine.instance._instruction.deepCopy(_instruction, ctx);
    terminalprocedure._availability = (List<ProcedureAvailability>) Engine.instance._availability.deepCopy(_availability, ctx);
    terminalprocedure._airportHeliport = (String) Engine.instance._airportHeliport.deepCopy(_airportHeliport, ctx);
    terminalprocedure._connectingPoints = (List<SignificantPoint>) Engine.instance._connectingPoints.deepCopy(_connectingPoints, ctx);
    terminalprocedure._synonyms = (Set<String>) Engine.instance._synonyms.deepCopy(_synonyms, ctx);
  }

  protected List<AttributeDelta> deltaAttributes(TerminalProcedure terminalprocedure, DeltaContext ctx) {
    // Starts from the superclass deltas and appends this class's, comparing this object's values
    // with those of terminalprocedure.
    List<AttributeDelta> attributeDeltas = super.deltaAttributes(terminalprocedure, ctx);
    // The policy is looked up by TYPE_ID, a constant of this class, so every subclass uses
    // whatever policy is registered for the abstract type rather than one under its own id.
    ClassDeltaPolicy cdp = (ClassDeltaPolicy)ctx.getPolicy(TYPE_ID);
    if (cdp == null) {
      // With no policy, all seven attributes are diffed with each engine's default delta, in
      // declaration order.
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._name.delta(_name, terminalprocedure._name, ctx));

      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._designator.delta(_designator, terminalprocedure._designator, ctx));

      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._instruction.delta(_instruction, terminalprocedure._instruction, ctx));

      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._availability.delta(_availability, terminalprocedure._availability, ctx));

      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._airportHeliport.delta(_airportHeliport, terminalprocedure._airportHeliport, ctx));

      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._connectingPoints.delta(_connectingPoints, terminalprocedure._connectingPoints, ctx));

      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._synonyms.delta(_synonyms, terminalprocedure._synonyms, ctx));
    } else {
      // With a policy, only the attributes it names are diffed, each with the algorithm it
      // supplies. For example, a policy containing just name and synonyms makes this method
      // compare only those two, and the other five attributes are skipped.
      if (cdp.containsAttribute(Attributes.name)) {
        TypeDeltaAlgorithm<Object> deltaAlgorithm = cdp.getTypeDeltaAlgorithm(Attributes.name);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._name.delta(_name, terminalprocedure._name, deltaAlgorithm, ctx));
      }
      if (cdp.containsAttribute(Attributes.designator)) {
        TypeDeltaAlgorithm<Object> deltaAlgorithm = cdp.getTypeDeltaAlgorithm(Attributes.designator);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._designator.delta(_designator, terminalprocedure._designator, deltaAlgorithm, ctx));
      }
      if (cdp.containsAttribute(Attributes.instruction)) {
        TypeDeltaAlgorithm<Object> deltaAlgorithm = cdp.getTypeDeltaAlgorithm(Attributes.instruction);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._instruction.delta(_instruction, terminalprocedure._instruction, deltaAlgorithm, ctx));
      }
      if (cdp.containsAttribute(Attributes.availability)) {
        TypeDeltaAlgorithm<Object> deltaAlgorithm = cdp.getTypeDeltaAlgorithm(Attributes.availability);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._availability.delta(_availability, terminalprocedure._availability, deltaAlgorithm, ctx));
      }
      if (cdp.containsAttribute(Attributes.airportHeliport)) {
        TypeDeltaAlgorithm<Object> deltaAlgorithm = cdp.getTypeDeltaAlgorithm(Attributes.airportHeliport);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._airportHeliport.delta(_airportHeliport, terminalprocedure._airportHeliport, deltaAlgorithm, ctx));
      }
      if (cdp.containsAttribute(Attributes.connectingPoints)) {
        TypeDeltaAlgorithm<Object> deltaAlgorithm = cdp.getTypeDeltaAlgorithm(Attributes.connectingPoints);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._connectingPoints.delta(_connectingPoints, terminalprocedure._connectingPoints, deltaAlgorithm, ctx));
      }
      if (cdp.containsAttribute(Attributes.synonyms)) {
        TypeDeltaAlgorithm<Object> deltaAlgorithm = cdp.getTypeDeltaAlgorithm(Attributes.synonyms);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._synonyms.delta(_synonyms, terminalprocedure._synonyms, deltaAlgorithm, ctx));
      }
    }
    return attributeDeltas;
  }

  /**
   * Identifiers for the attributes. This class looks up only the last seven, which match the
   * fields declared here; the first five are not referenced in this class.
   */
  public static enum Attributes implements Versioned
  {
    interpretation,
    validTime,
    gmlId,
    featureLifetime,
    permDeltaProperties,
    name,
    designator,
    instruction,
    availability,
    airportHeliport,
    connectingPoints,
    synonyms;

    /**
     * Every constant counts as supported for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Reports this class as supported for any NMVersion.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Per-type engine holding one AttributeEngine per attribute declared above; TerminalProcedure
   * reaches it only through the static instance.
   */
  public static class Engine  extends FeatureTimeSlice.Engine
  {

    /**
     * Built with true for the isAbstract parameter and false for isFinal. Every TerminalProcedure
     * method that touches attributes reads its engines from this instance.
     */
    public static final Engine instance = new Engine(TerminalProcedure.class, true, false);

    /**
     * Public and non-final; these stay null until initialise assigns them, so calls through them
     * before that throw NullPointerException.
     */
    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _designator;
    public AttributeEngine<Attributes> _instruction;
    public AttributeEngine<Attributes> _availability;
    public AttributeEngine<Attributes> _airportHeliport ;
    public AttributeEngine<Attributes> _connectingPoints;
    public AttributeEngine<Attributes> _synonyms;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    protected void initialise(){

      // Runs the superclass setup before assigning the seven engines here.
      super.initialise();

      // One set instance is shared by all seven attribute engines, so anything added to it affects
      // every one of them.
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      TypeEngine nameEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      // Left empty here. Each attribute gets its own pair of maps, so filling one attribute's maps
      // leaves the others untouched.
      Map<ValidationContext, TypeEngine> nameContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> nameContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _name = new AttributeEngine<Attributes>(
        Attributes.name, false,
        nameEngine,
        nameContextualEngines,
        nameContextualOptionality,
        affectingContexts);

      TypeEngine designatorEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext, TypeEngine> designatorContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> designatorContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _designator = new AttributeEngine<Attributes>(
        Attributes.designator, false,
        designatorEngine,
        designatorContextualEngines,
        designatorContextualOptionality,
        affectingContexts);

      TypeEngine instructionEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext, TypeEngine> instructionContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> instructionContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _instruction = new AttributeEngine<Attributes>(
        Attributes.instruction, false,
        instructionEngine,
        instructionContextualEngines,
        instructionContextualOptionality,
        affectingContexts);

      // The element engine is built from ProcedureAvailability.Engine.instance; the four false
      // flags and two nulls are shared with the connectingPoints engine.
      TypeEngine availabilityEngine = new ListTypeEngine(null,
                                                         null,
                                                         false,
                                                         false,
                                                         false,
                                                         false,
                                                         new ClassTypeEngine<ProcedureAvailability>(ProcedureAvailability.Engine.instance));
      Map<ValidationContext, TypeEngine> availabilityContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> availabilityContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _availability = new AttributeEngine<Attributes>(
        Attributes.availability, false,
        availabilityEngine,
        availabilityContextualEngines,
        availabilityContextualOptionality,
        affectingContexts);

      // Typedef over UuidEngine.instance, so the string held in _airportHeliport is checked as
      // that typedef rather than as free text.
      TypeEngine airportHeliportEngine = new TypedefTypeEngine(UuidEngine.instance);
      Map<ValidationContext, TypeEngine> airportHeliportContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> airportHeliportContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _airportHeliport = new AttributeEngine<Attributes>(
        Attributes.airportHeliport, true,
        airportHeliportEngine,
        airportHeliportContextualEngines,
        airportHeliportContextualOptionality,
        affectingContexts);

      TypeEngine connectingPointsEngine = new ListTypeEngine(null,
                                                             null,
                                                             false,
                                                             false,
                                                             false,
                                                             false,
                                                             new ClassTypeEngine<SignificantPoint>(SignificantPoint.Engine.instance));
      Map<ValidationContext, TypeEngine> connectingPointsContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> connectingPointsContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _connectingPoints = new AttributeEngine<Attributes>(
        Attributes.connectingPoints, false,
        connectingPointsEngine,
        connectingPointsContextualEngines,
        connectingPointsContextualOptionality,
        affectingContexts);

      // The set engine takes one fewer boolean flag than the list engines above. Its inner
      // StringTypeEngine uses the same arguments as the name engine.
      TypeEngine synonymsEngine = new SetTypeEngine(null,
                                                         null,
                                                         false,
                                                         false,
                                                         false,
                                                         new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null)
      );
      Map<ValidationContext, TypeEngine> synonymsContextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> synonymsContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _synonyms = new AttributeEngine<Attributes>(
        Attributes.synonyms, false,
        synonymsEngine,
        synonymsContextualEngines,
        synonymsContextualOptionality,
        affectingContexts);

    }

    public TerminalProcedure create()
    {
      // Always throws, because Engine.instance was built as abstract.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.aixm51.iem.TerminalProcedure\\'");
    }
  }
}
