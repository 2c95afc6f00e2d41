/*
 * Event carries fourteen attributes: a summary, an organisation list, six styled texts, an
 * activity list, military information, a Long-keyed post-ops map and three sets. Over these it
 * implements equality, validation, copying and delta computation. Each operation walks the
 * attributes in one fixed order and hands each value to the matching AttributeEngine on the
 * singleton Engine.instance, whose fields are assigned only in Engine.initialise. Validation and
 * delta record visited objects in their context, so a cyclic object graph stops instead of
 * recursing forever. A static Helper, set through initialise(Helper), can add plugin errors during
 * validation outside the three DRON validation contexts.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateEngine;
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
import selveria.cfmu.nop.iem.scenario.ScenarioRef;
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Event model class.
 *
 * @see AttributeValidationError
 * @see ClassTypeValidationError
 * @see ClassTypeDelta
 */
public final class Event
implements ModelClass
{

  /**
   * The serial version UID.
   */
  private static final long serialVersionUID = 1l;

  /**
   * Shared by every Event instance. It stays null until initialise(Helper) is called, and
   * validateClass skips the plugin step while it is null.
   */
  private static Helper helper;

  /**
   * Interface to enable application code to adorn this class, e.g. add behaviour.
   */
  public static interface Helper
  {
    /**
     * Called from {@link Event#validateClass(ValidateContext, NMVersion)} to enable
     * plugins to provide extra validation for this class.
     *
     * @param that     the instance being validated.
     * @param context  the context in which validation is performed.
     *
     * @return the errors found in this object, or {@code null}.
     */
    public EventValidationError[] validate(Event that, ValidateContext context);
  }

  /**
   * Replaces the one static helper for all Events, so the change applies to every later
   * validateClass call in the process. Each call overwrites the previous helper and the last one
   * set is used; passing null switches plugin validation off again.
   */
  public static void initialise(Helper helper)
  {
    Event.helper = helper;
  }

  /**
  * Type ID for this class.
  */
  public static final String TYPE_ID = "nop_event_Event";

  /**
  * @return {@link #TYPE_ID}.
  */
  public String typeId()
  {
    // Every instance returns the same constant. delta compares these strings to decide whether two
    // objects belong to the same class before comparing any attributes.
    return TYPE_ID;
  }

  /**
   * Returns this instance rather than a value drawn from its attributes, so the delta id of an
   * Event is the Event object itself.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is ignored, so every caller gets TYPE_ID whatever class asks.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Interesting properties to define in an event
   */
  private EventSummary _summary;

  public void setSummary(EventSummary summary)
  {
    // Stores the reference unchanged, with no check. Summary is the only attribute the engine
    // marks CANNOT_BE_NULL in the three DRON contexts, and the only one that feeds hashCode.
    _summary = summary;
  }

  /**
   * Interesting properties to define in an event
   */
  public EventSummary getSummary()
  {
    return _summary;
  }

  /**
   * Originator Organisations
   */
  private java.util.List<Organisation> _originatorOrganisations;

  /**
   * Originator Organisations
   */
  public void setOriginatorOrganisations(java.util.List<Organisation> originatorOrganisations)
  {
    // The caller's list object itself is stored. Later changes to that list are therefore seen by
    // this Event's validation, equality, delta and copy.
    _originatorOrganisations = originatorOrganisations;
  }

  /**
   * Originator Organisations
   */
  public java.util.List<Organisation> getOriginatorOrganisations()
  {
    // Returns the stored list itself, or null if none was set, so a caller that modifies it
    // changes this Event.
    return _originatorOrganisations;
  }

  /**
   * Description
   */
  private StyledText _description;

  /**
   * Description
   */
  public void setDescription(StyledText description)
  {
    _description = description;
  }

  /**
   * Description
   */
  public StyledText getDescription()
  {
    return _description;
  }

  /**
   * Expected Benefits
   */
  private StyledText _expectedBenefits;

  /**
   * Expected Benefits
   */
  public void setExpectedBenefits(StyledText expectedBenefits)
  {
    _expectedBenefits = expectedBenefits;
  }

  /**
   * Expected Benefits
   */
  public StyledText getExpectedBenefits()
  {
    return _expectedBenefits;
  }

  /**
   * Remarks from the Originator
   */
  private StyledText _originatorRemarks;

  /**
   * Remarks from the Originator
   */
  public void setOriginatorRemarks(StyledText originatorRemarks)
  {
    _originatorRemarks = originatorRemarks;
  }

  /**
   * Remarks from the Originator
   */
  public StyledText getOriginatorRemarks()
  {
    return _originatorRemarks;
  }

  /**
   * Comments from the Originator
   */
  private StyledText _originatorComments;

  /**
   * Comments from the Originator
   */
  public void setOriginatorComments(StyledText originatorComments)
  {
    _originatorComments = originatorComments;
  }

  /**
   * Comments from the Originator
   */
  public StyledText getOriginatorComments()
  {
    return _originatorComments;
  }

  /**
   * Remarks from the NM
   */
  private StyledText _nmRemarks;

  /**
   * Remarks from the NM
   */
  public void setNmRemarks(StyledText nmRemarks)
  {
    _nmRemarks = nmRemarks;
  }

  /**
   * Remarks from the NM
   */
  public StyledText getNmRemarks()
  {
    return _nmRemarks;
  }

  /**
   * Comments from the NM
   */
  private StyledText _nmComments;

  /**
   * Comments from the NM
   */
  public void setNmComments(StyledText nmComments)
  {
    _nmComments = nmComments;
  }

  /**
   * Comments from the NM
   */
  public StyledText getNmComments()
  {
    return _nmComments;
  }

  /**
   * List of activities at Event level
   */
  private java.util.List<Activity> _activities;

  /**
   * List of activities at Event level
   */
  public void setActivities(java.util.List<Activity> activities)
  {
    _activities = activities;
  }

  /**
   * List of activities at Event level
   */
  public java.util.List<Activity> getActivities()
  {
    // Returns the stored list itself, or null when none was set. The list engine in
    // Engine.initialise handles a null list here like any other value passed to it.
    return _activities;
  }

  /**
   * Military Information
   */
  private EventMilitaryInformation _militaryInformation;

  /**
   * Military Information
   */
  public void setMilitaryInformation(EventMilitaryInformation militaryInformation)
  {
    _militaryInformation = militaryInformation;
  }

  /**
   * Military Information
   */
  public EventMilitaryInformation getMilitaryInformation()
  {
    return _militaryInformation;
  }

  /**
   * Post Ops Information
   */
  private java.util.Map<java.lang.Long,EventPostOpsInformationItem> _postOpsInformation;

  /**
   * Post Ops Information
   */
  public void setPostOpsInformation(java.util.Map<java.lang.Long,EventPostOpsInformationItem> postOpsInformation)
  {
    // Keys are Long values, and Engine.initialise hands them to a typedef engine over
    // DateEngine.instance for validation, comparison and copying. Values go through the
    // EventPostOpsInformationItem engine.
    _postOpsInformation = postOpsInformation;
  }

  /**
   * Post Ops Information
   */
  public java.util.Map<java.lang.Long,EventPostOpsInformationItem> getPostOpsInformation()
  {
    return _postOpsInformation;
  }

  /**
   * Reference Publication
   */
  private java.util.Set<ReferencePublication> _referencePublications;

  /**
   * Reference Publication
   */
  public void setReferencePublications(java.util.Set<ReferencePublication> referencePublications)
  {
    // Stores the caller's set as given. The element engine used for comparison is
    // ReferencePublication's own class engine.
    _referencePublications = referencePublications;
  }

  /**
   * Reference Publication
   */
  public java.util.Set<ReferencePublication> getReferencePublications()
  {
    return _referencePublications;
  }

  /**
   * Scenarios
   */
  private java.util.Set<ScenarioRef> _scenarios;

  /**
   * Scenarios
   */
  public void setScenarios(java.util.Set<ScenarioRef> scenarios)
  {
    // Holds ScenarioRef elements, which are checked, compared and copied through ScenarioRef's own
    // engine set up in Engine.initialise.
    _scenarios = scenarios;
  }

  /**
   * Scenarios
   */
  public java.util.Set<ScenarioRef> getScenarios()
  {
    return _scenarios;
  }

  /**
   * Documents
   */
  private java.util.Set<Attachment> _attachments;

  /**
   * Documents
   */
  public void setAttachments(java.util.Set<Attachment> attachments)
  {
    // The set is stored as given; its elements are handled by Attachment's class engine.
    _attachments = attachments;
  }

  /**
   * Documents
   */
  public java.util.Set<Attachment> getAttachments()
  {
    return _attachments;
  }

  @Override
  public int hashCode()
  {
    // The hash depends on the summary alone. shift is 0 when it is applied, so the summary's hash
    // is added unshifted. Two Events that differ only outside the summary hash alike, and an Event
    // whose summary is null hashes to 0.
    int hash = 0;
    int shift = 0;
    hash += (_summary != null ? _summary.hashCode() : 0) << shift; shift += 4;
    return hash;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final boolean equals(Object object)
  {
    // Any ComplexModelObject is passed to deepEquals. A null or any other type fails the
    // instanceof test and gives false. deepEquals returns true for a non-Event argument only when
    // it is this same reference.
    if (object instanceof ComplexModelObject)
    {
      // A new EqualsContext for the IEM exchange model is created on every call, so no state
      // carries over between equals calls.
      return deepEquals((ComplexModelObject)object, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * The version used for validation when none is given.
   */
  private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validate this object and recursively validate children (the whole object hierarchy).
   * 
   * @return result of validation.
   */
  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    // Validates against CURRENT_VERSION, which is 24.0.0, when the caller names no version.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * As {@link #validate(String)} but with explicit version specification.
   * 
   * @param role           the role used for validation
   * @param version        the version to use for validation
   */
  @Override
  public final ClassTypeValidationError validate(final String role,
                                                 final NMVersion version)
  {
    // Builds a new context on each call from the DEFAULT validation context and the given role.
    // Each top-level validation therefore starts with an empty visited record.
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                             ValidationContext.DEFAULT,
                                             role),
                    version);
  }

  /**
   * As {@link #validate(String, NMVersion)} but with context.
   * 
   * @param context   the validation context (wrapping exchange model type information, etc.)
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    // Keeps the caller's context, with its visited record, role and validation context, but fixes
    // the version to CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Compare for delta to the other model object.
   * 
   * @return the delta describing the change from {@code this} to the model object
   *         passed as the argument.
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject delta)
  {
    // Each call starts a new IEM DeltaContext, so no object pairs from earlier delta runs are
    // remembered.
    return delta(delta, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Copy this object.
   * 
   * @return a deep copy of this model object.
   */
  @Override
  public Event copy()
  {
    // Starts a new IEM CopyContext per call and returns the Event that deepCopy builds with it.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Deep equality over the attributes of this value and that.
   * 
   * @param that     the other object against which we are being checked for
   *                 equality.
   * @param context  the context in which equality is checked.
   * 
   * @return true if this object is deeply equal to {@code that}.
   */
  public boolean deepEquals(final ComplexModelObject that,
                            final EqualsContext    context)
  {
    // Starts true only when both references are the same object. In that case the attribute walk
    // is skipped; it is also skipped when that is not an Event, which leaves false.
    boolean equals = this == that;

    if (!equals && that instanceof Event)
    {
      Event object = (Event)that;

      // Attributes are compared in enum order and the && chain stops at the first unequal pair, so
      // later engines are not consulted. Example: two Events with deep-equal summaries but
      // different organisation lists return false after exactly two engine comparisons.
      equals = Engine.instance._summary.deepEquals(_summary, object._summary, context)
        && Engine.instance._originatorOrganisations.deepEquals(_originatorOrganisations, object._originatorOrganisations, context)
        && Engine.instance._description.deepEquals(_description, object._description, context)
        && Engine.instance._expectedBenefits.deepEquals(_expectedBenefits, object._expectedBenefits, context)
        && Engine.instance._originatorRemarks.deepEquals(_originatorRemarks, object._originatorRemarks, context)
        && Engine.instance._originatorComments.deepEquals(_originatorComments, object._originatorComments, context)
        && Engine.instance._nmRemarks.deepEquals(_nmRemarks, object._nmRemarks, context)
        && Engine.instance._nmComments.deepEquals(_nmComments, object._nmComments, context)
        && Engine.instance._activities.deepEquals(_activities, object._activities, context)
        && Engine.instance._militaryInformation.deepEquals(_militaryInformation, object._militaryInformation, context)
        && Engine.instance._postOpsInformation.deepEquals(_postOpsInformation, object._postOpsInformation, context)
        && Engine.instance._referencePublications.deepEquals(_referencePublications, object._referencePublications, context)
        && Engine.instance._scenarios.deepEquals(_scenarios, object._scenarios, context)
        && Engine.instance._attachments.deepEquals(_attachments, object._attachments, context);
    }

    return equals;
  }

  /**
   * Validate the object against context, visiting each object only once.
   * 
   * @param context  a context to avoid recursion and to hold information
   *                 about the validation.
   */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError out = null;

    // A nested call that leads back to this object through its attributes takes this branch. It
    // returns whatever details the context holds for this object instead of validating it again.
    if (context.wasVisited(this))
    {
      // We have already started validation process for this class, because of circular reference, to prevent an infinite loop, we stop here.
      out = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking must come before validateClass. Without it, a reference cycle through the
      // attributes would re-enter this method with nothing to stop it.
      context.setVisited(this);
      out =  validateClass(context, version);
      // Details are stored only after the full class check. A re-entry during that check reads
      // what the context held before this point, while later visits in the same context reuse this
      // result.
      context.setVisitedDetails(this, out);
    }
    return out;
  }
  
  /**
   * Internal method to validate the object against context.
   *
   * @param context  a context to avoid recursion and to hold information
   *                 about the validation.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    // Stays null when there is no version problem. The final merge below decides what is returned.
    ClassTypeValidationError  out = null;

    // Check version minimum first.
    if (!isSupportedBy(version))
    {
      // isSupportedBy returns true for every version, so this branch does not run for Event. If it
      // did, the version string from version.format(3) would be recorded, and attribute errors
      // would still be gathered afterwards into the same result.
      out = new ClassTypeValidationError();
      out.setUnsupportedVersion(version.format(3));
    }

    // Then validate the attributes, etc.
    List<AttributeValidationError>  errors = validateAttributes(context, version);
    // tmpErrors stays null unless the helper returns errors. tmpRuleErrors is passed to the merge
    // as null.
    String tmpErrors[] = null;
    Map<String, List<ValidationError>> tmpRuleErrors = null;
    EventValidationError[] helperErrors = null;

    // In the three DRON contexts the helper is never called, so only the attribute engines' checks
    // apply. Every other context value reaches the default branch and asks the helper when one is
    // set.
    switch(ValidationContext.get(context))
    {
       case DRON_NO_VALIDATION_EVENT:
       case DRON_CREATE_EVENT:
       case DRON_UPDATE_EVENT:
    	 //No validation allowed
    	 break;
       default:
    	 //Extra validation from the helper
    	 if (helper != null)
    	 {
    	   // The helper may return null, which is treated below exactly like having no helper.
    	   helperErrors = helper.validate(this, context);    
    	 }
    	 break;
    }

    if (helperErrors != null)
    {
      // Helper errors are passed on by name only, one string per error, in the helper's order.
      // Example: a two-element helper array yields a two-element tmpErrors holding their name()
      // values. An empty array yields an empty but non-null tmpErrors.
      tmpErrors = new String[helperErrors.length];
      for (int i=0; i<helperErrors.length; i++)
      {
    	tmpErrors[i] = helperErrors[i].name();
      }
    }
    
    // Merges the version error (if any), the attribute errors and the helper names under TYPE_ID.
    // Its result is returned as is, so whether validation reports anything depends on what this
    // merge gives for the inputs.
    out = ClassTypeEngine.add(TYPE_ID, out, errors, tmpErrors, tmpRuleErrors);

    return out;
  }

  /**
   * Validate the attribute values.
   * 
   * @return result of validation.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // Starts from null and lets AttributeEngine.add accumulate each engine's result. Every
    // attribute engine receives the same context and version, in Attributes enum order.
    List<AttributeValidationError> out = null;

    out = AttributeEngine.add(out, Engine.instance._summary.validate(_summary, context, version));
    out = AttributeEngine.add(out, Engine.instance._originatorOrganisations.validate(_originatorOrganisations, context, version));
    out = AttributeEngine.add(out, Engine.instance._description.validate(_description, context, version));
    out = AttributeEngine.add(out, Engine.instance._expectedBenefits.validate(_expectedBenefits, context, version));
    out = AttributeEngine.add(out, Engine.instance._originatorRemarks.validate(_originatorRemarks, context, version));
    out = AttributeEngine.add(out, Engine.instance._originatorComments.validate(_originatorComments, context, version));
    out = AttributeEngine.add(out, Engine.instance._nmRemarks.validate(_nmRemarks, context, version));
    out = AttributeEngine.add(out, Engine.instance._nmComments.validate(_nmComments, context, version));
    out = AttributeEngine.add(out, Engine.instance._activities.validate(_activities, context, version));
    out = AttributeEngine.add(out, Engine.instance._militaryInformation.validate(_militaryInformation, context, version));
    out = AttributeEngine.add(out, Engine.instance._postOpsInformation.validate(_postOpsInformation, context, version));
    out = AttributeEngine.add(out, Engine.instance._referencePublications.validate(_referencePublications, context, version));
    out = AttributeEngine.add(out, Engine.instance._scenarios.validate(_scenarios, context, version));
    out = AttributeEngine.add(out, Engine.instance._attachments.validate(_attachments, context, version));

    return out;
  }

  @Override
  public Event deepCopy(final CopyContext context)
  {
    // The copy starts as an empty Event. The static helper belongs to the class, not the instance,
    // so there is nothing of it to copy.
    Event out = new Event();

    // Overwrites all fourteen attribute fields of the target it is given. The same CopyContext is
    // passed to every attribute engine.
    deepCopyAttributes(out, context);

    return out;
  }
  protected void deepCopyAttributes(Event out, final CopyContext context)
  {
    // Each engine returns an Object that is cast back to the field's declared type. The collection
    // casts are unchecked and rely on the engine returning the same kind of collection.
    out._summary = (EventSummary)Engine.instance._summary.deepCopy(_summary, context);
    out._originatorOrganisations = (java.util.List<Organisation>)Engine.instance._originatorOrganisations.deepCopy(_originatorOrganisations, context);
    out._description = (StyledText)Engine.instance._description.deepCopy(_description, context);
    out._expectedBenefits = (StyledText)Engine.instance._expectedBenefits.deepCopy(_expectedBenefits, context);
    out._originatorRemarks = (StyledText)Engine.instance._originatorRemarks.deepCopy(_originatorRemarks, context);
    out._originatorComments = (StyledText)Engine.instance._originatorComments.deepCopy(_originatorComments, context);
    out._nmRemarks = (StyledText)Engine.instance._nmRemarks.deepCopy(_nmRemarks, context);
    out._nmComments = (StyledText)Engine.instance._nmComments.deepCopy(_nmComments, context);
    out._activities = (java.util.List<Activity>)Engine.instance._activities.deepCopy(_activities, context);
    out._militaryInformation = (EventMilitaryInformation)Engine.instance._militaryInformation.deepCopy(_militaryInformation, context);
    out._postOpsInformation = (java.util.Map<java.lang.Long,EventPostOpsInformationItem>)Engine.instance._postOpsInformation.deepCopy(_postOpsInformation, context);
    out._referencePublications = (java.util.Set<ReferencePublication>)Engine.instance._referencePublications.deepCopy(_referencePublications, context);
    out._scenarios = (java.util.Set<ScenarioRef>)Engine.instance._scenarios.deepCopy(_scenarios, context);
    out._attachments = (java.util.Set<Attachment>)Engine.instance._attachments.deepCopy(_attachments, context);
  }
  /**
   * Produce a delta between {@code this} an the other object.
   * 
   * @param that     the other object to delta against {@code this}.
   * @param context  the context in which deltas are being calculated.
   * 
   * @return the delta describing the change from {@code this} to the model object passed
   *         as the argument.
   */
  @Override
  public ClassTypeDelta delta(final ModelObject that, final DeltaContext context)
  {
    // A null result means no difference was found.
    ClassTypeDelta out = null;

    // The visited key combines both objects, so this Event compared with two different objects is
    // tracked as two separate pairs.
    IdentityPair<ModelObject>  pair = new IdentityPair<ModelObject>(this, that);
    if (context.wasVisited(pair))
    {
      out = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else
    {
      // Marked before any attribute is compared, so a cycle that returns to the same pair takes
      // the visited branch instead of recursing.
      context.setVisited(pair);

      if (that == null)
      {
        // A null other side gives a delta that carries only a null delta, with left false and
        // right true. No attributes are compared.
        out = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        out.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(that.typeId()))
      {
        // When the type ids differ, only the two ids are reported. Example: comparing with an
        // object whose typeId is not nop_event_Event yields left nop_event_Event and right that
        // object's id.
        out = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(that.typeId());
        out.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast to Event relies only on the matching type id string.
        List<AttributeDelta>  attributeDeltaList = deltaAttributes((Event)that, context);
        // A null list means no attribute changed, and out stays null. Example: if only the
        // description differs, the list has one entry, and the result carries TYPE_ID with a
        // one-element attribute delta array.
        if (attributeDeltaList != null)
        {
          out = new ClassTypeDelta();
          out.setTypeId(typeId());

          AttributeDelta[]  attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          out.setAttributeDeltas(attributeDeltas);
        }
      }

      // If out is set then we found a delta.
      if (out != null)
      {
        // Only found deltas are recorded. A pair that showed no change leaves no details, so a
        // later visit to it in the same context gets whatever the context returns for an
        // unrecorded pair.
        context.setVisitedDetails(pair, out);
      }
    }

    return out;
  }

  protected List<AttributeDelta> deltaAttributes(final Event that, final DeltaContext context)
  {
    List<AttributeDelta> out = null;

    // A class policy registered under TYPE_ID narrows the comparison. Without one, every attribute
    // is compared through the engine's delta overload that takes no algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // All fourteen attributes are compared in enum order. AttributeEngine.add builds the list
      // from null, so an Event with no differences returns null.
      out = AttributeEngine.add(out, Engine.instance._summary.delta(_summary, that._summary, context));
      out = AttributeEngine.add(out, Engine.instance._originatorOrganisations.delta(_originatorOrganisations, that._originatorOrganisations, context));
      out = AttributeEngine.add(out, Engine.instance._description.delta(_description, that._description, context));
      out = AttributeEngine.add(out, Engine.instance._expectedBenefits.delta(_expectedBenefits, that._expectedBenefits, context));
      out = AttributeEngine.add(out, Engine.instance._originatorRemarks.delta(_originatorRemarks, that._originatorRemarks, context));
      out = AttributeEngine.add(out, Engine.instance._originatorComments.delta(_originatorComments, that._originatorComments, context));
      out = AttributeEngine.add(out, Engine.instance._nmRemarks.delta(_nmRemarks, that._nmRemarks, context));
      out = AttributeEngine.add(out, Engine.instance._nmComments.delta(_nmComments, that._nmComments, context));
      out = AttributeEngine.add(out, Engine.instance._activities.delta(_activities, that._activities, context));
      out = AttributeEngine.add(out, Engine.instance._militaryInformation.delta(_militaryInformation, that._militaryInformation, context));
      out = AttributeEngine.add(out, Engine.instance._postOpsInformation.delta(_postOpsInformation, that._postOpsInformation, context));
      out = AttributeEngine.add(out, Engine.instance._referencePublications.delta(_referencePublications, that._referencePublications, context));
      out = AttributeEngine.add(out, Engine.instance._scenarios.delta(_scenarios, that._scenarios, context));
      out = AttributeEngine.add(out, Engine.instance._attachments.delta(_attachments, that._attachments, context));
    }
    else
    {
      // Compare each attribute according to context and return deltas.
      if (classPolicy.containsAttribute(Attributes.summary))
      {
        // An attribute is compared only if the policy lists it, using the algorithm the policy
        // gives for it. Example: a policy listing only summary and scenarios produces at most two
        // attribute deltas, whatever else differs.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
        out = AttributeEngine.add(out, Engine.instance._summary.delta(_summary, that._summary, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.originatorOrganisations))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatorOrganisations);
        out = AttributeEngine.add(out, Engine.instance._originatorOrganisations.delta(_originatorOrganisations, that._originatorOrganisations, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.description))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
        out = AttributeEngine.add(out, Engine.instance._description.delta(_description, that._description, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.expectedBenefits))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expectedBenefits);
        out = AttributeEngine.add(out, Engine.instance._expectedBenefits.delta(_expectedBenefits, that._expectedBenefits, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.originatorRemarks))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatorRemarks);
        out = AttributeEngine.add(out, Engine.instance._originatorRemarks.delta(_originatorRemarks, that._originatorRemarks, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.originatorComments))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatorComments);
        out = AttributeEngine.add(out, Engine.instance._originatorComments.delta(_originatorComments, that._originatorComments, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.nmRemarks))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nmRemarks);
        out = AttributeEngine.add(out, Engine.instance._nmRemarks.delta(_nmRemarks, that._nmRemarks, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.nmComments))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nmComments);
        out = AttributeEngine.add(out, Engine.instance._nmComments.delta(_nmComments, that._nmComments, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.activities))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activities);
        out = AttributeEngine.add(out, Engine.instance._activities.delta(_activities, that._activities, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.militaryInformation))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.militaryInformation);
        out = AttributeEngine.add(out, Engine.instance._militaryInformation.delta(_militaryInformation, that._militaryInformation, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.postOpsInformation))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.postOpsInformation);
        out = AttributeEngine.add(out, Engine.instance._postOpsInformation.delta(_postOpsInformation, that._postOpsInformation, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.referencePublications))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referencePublications);
        out = AttributeEngine.add(out, Engine.instance._referencePublications.delta(_referencePublications, that._referencePublications, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.scenarios))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scenarios);
        out = AttributeEngine.add(out, Engine.instance._scenarios.delta(_scenarios, that._scenarios, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.attachments))
      {
        // Attributes the policy leaves out are never compared, so changes to them never appear in
        // the delta.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.attachments);
        out = AttributeEngine.add(out, Engine.instance._attachments.delta(_attachments, that._attachments, algorithm, context));
      }
    }

    return out;
  }

  /**
   * Enumeration of the attributes of Event.
   */
  public enum Attributes
  implements Versioned
  {

    /**
     * The constant order matches the order used by equality, validation, copy and delta. The
     * constants name attributes to AttributeEngine and ClassDeltaPolicy.
     */
    summary, originatorOrganisations, description, expectedBenefits, originatorRemarks, originatorComments, nmRemarks, nmComments, activities, militaryInformation, postOpsInformation, referencePublications, scenarios, attachments;

    public boolean isSupportedBy(NMVersion version)
    {
      // Returns true for every constant and any version, including null, without reading the
      // argument.
      return true;
    }

  }
  /**
   * Always true for this class.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // Because this returns true for every version, validateClass never adds an unsupported-version
    // error for Event.
    return true;
  }

  /**
   * This static helper class initialised over the fields of Event.
   */
  public static final class Engine
  extends ClassEngine
  {

    /**
     * The singleton instance of the Engine class which provides the meta-data (class visibility,
     * features, etc.) about Event.
     */
    public static final Engine instance = new Engine(Event.class, false, true /* final */);

    /**
     * Interesting properties to define in an event, attributes engine
     */
    public AttributeEngine<Attributes> _summary;

    /**
     * Originator Organisations, attributes engine
     */
    public AttributeEngine<Attributes> _originatorOrganisations;

    /**
     * Description, attributes engine
     */
    public AttributeEngine<Attributes> _description;

    /**
     * Expected Benefits, attributes engine
     */
    public AttributeEngine<Attributes> _expectedBenefits;

    /**
     * Remarks from the Originator, attributes engine
     */
    public AttributeEngine<Attributes> _originatorRemarks;

    /**
     * Comments from the Originator, attributes engine
     */
    public AttributeEngine<Attributes> _originatorComments;

    /**
     * Remarks from the NM, attributes engine
     */
    public AttributeEngine<Attributes> _nmRemarks;

    /**
     * Comments from the NM, attributes engine
     */
    public AttributeEngine<Attributes> _nmComments;

    /**
     * List of activities at Event level, attributes engine
     */
    public AttributeEngine<Attributes> _activities;

    /**
     * Military Information, attributes engine
     */
    public AttributeEngine<Attributes> _militaryInformation;

    /**
     * Post Ops Information, attributes engine
     */
    public AttributeEngine<Attributes> _postOpsInformation;

    /**
     * Reference Publication, attributes engine
     */
    public AttributeEngine<Attributes> _referencePublications;

    /**
     * Scenarios, attributes engine
     */
    public AttributeEngine<Attributes> _scenarios;

    /**
     * Documents, attributes engine
     */
    public AttributeEngine<Attributes> _attachments;

    /**
     * Default (and only) constructor.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // Passes Event.class, marked not abstract and final, to ClassEngine through a raw Class
      // cast.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Initialise the attribute engines of this class.
     */
    @Override
    protected void initialise()
    {
      // Ensure we normally initialise the super class.
      super.initialise();

      // Now our attributes - Event
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // One set holding the three DRON contexts is shared by all fourteen attribute engines built
      // below.
      affectingContexts.add(ValidationContext.DRON_NO_VALIDATION_EVENT);
      affectingContexts.add(ValidationContext.DRON_CREATE_EVENT);
      affectingContexts.add(ValidationContext.DRON_UPDATE_EVENT);
      
      // Summary uses one class engine in every context. It is the only attribute given
      // CANNOT_BE_NULL, and only for the three DRON contexts.
      TypeEngine _summary_defaultEngine = new ClassTypeEngine(EventSummary.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _summary_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _summary_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _summary_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _summary_defaultEngine);
      _summary_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, AttributePresence.CANNOT_BE_NULL);
      _summary_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _summary_defaultEngine);
      _summary_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, AttributePresence.CANNOT_BE_NULL);
      _summary_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _summary_defaultEngine);
      _summary_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, AttributePresence.CANNOT_BE_NULL);
            
      
      // Summary and originatorOrganisations pass false as the second constructor argument; every
      // other attribute passes true.
      _summary = new AttributeEngine
        <Attributes>(Attributes.summary, false, _summary_defaultEngine, _summary_contextualTypeEngines, _summary_contextualAttributePresence, affectingContexts);
                 

      // Unlike the other attributes, the contextual entries are new list engines built with 0 as
      // the first argument, not reuses of the default built with 1. The list rules in the three
      // DRON contexts therefore come from different engines than the default ones.
      TypeEngine _originatorOrganisations_defaultEngine = new ListTypeEngine(1, null, false, false, false, false, new ClassTypeEngine(Organisation.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _originatorOrganisations_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _originatorOrganisations_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _originatorOrganisations_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, new ListTypeEngine(0, null, false, false, false, false, new ClassTypeEngine(Organisation.Engine.instance)));
      // Presence is null for each DRON context here and for every attribute below. Summary is the
      // only attribute with a stated presence.
      _originatorOrganisations_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _originatorOrganisations_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, new ListTypeEngine(0, null, false, false, false, false, new ClassTypeEngine(Organisation.Engine.instance)));
      _originatorOrganisations_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _originatorOrganisations_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, new ListTypeEngine(0, null, false, false, false, false, new ClassTypeEngine(Organisation.Engine.instance)));
      _originatorOrganisations_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);

            
      
      _originatorOrganisations = new AttributeEngine
        <Attributes>(Attributes.originatorOrganisations, false, _originatorOrganisations_defaultEngine, _originatorOrganisations_contextualTypeEngines, _originatorOrganisations_contextualAttributePresence, affectingContexts);
                 

      // Each StyledText attribute gets its own class engine over StyledText.Engine.instance. That
      // engine is reused unchanged for the three DRON contexts.
      TypeEngine _description_defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _description_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _description_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _description_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _description_defaultEngine);
      _description_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _description_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _description_defaultEngine);
      _description_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _description_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _description_defaultEngine);
      _description_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _description = new AttributeEngine
        <Attributes>(Attributes.description, true, _description_defaultEngine, _description_contextualTypeEngines, _description_contextualAttributePresence, affectingContexts);
                 

      TypeEngine _expectedBenefits_defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _expectedBenefits_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _expectedBenefits_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _expectedBenefits_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _expectedBenefits_defaultEngine);
      _expectedBenefits_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _expectedBenefits_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _expectedBenefits_defaultEngine);
      _expectedBenefits_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _expectedBenefits_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _expectedBenefits_defaultEngine);
      _expectedBenefits_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _expectedBenefits = new AttributeEngine
        <Attributes>(Attributes.expectedBenefits, true, _expectedBenefits_defaultEngine, _expectedBenefits_contextualTypeEngines, _expectedBenefits_contextualAttributePresence, affectingContexts);
                 

      TypeEngine _originatorRemarks_defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _originatorRemarks_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _originatorRemarks_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _originatorRemarks_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _originatorRemarks_defaultEngine);
      _originatorRemarks_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _originatorRemarks_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _originatorRemarks_defaultEngine);
      _originatorRemarks_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _originatorRemarks_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _originatorRemarks_defaultEngine);
      _originatorRemarks_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _originatorRemarks = new AttributeEngine
        <Attributes>(Attributes.originatorRemarks, true, _originatorRemarks_defaultEngine, _originatorRemarks_contextualTypeEngines, _originatorRemarks_contextualAttributePresence, affectingContexts);
                 

      TypeEngine _originatorComments_defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _originatorComments_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _originatorComments_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _originatorComments_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _originatorComments_defaultEngine);
      _originatorComments_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _originatorComments_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _originatorComments_defaultEngine);
      _originatorComments_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _originatorComments_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _originatorComments_defaultEngine);
      _originatorComments_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _originatorComments = new AttributeEngine
        <Attributes>(Attributes.originatorComments, true, _originatorComments_defaultEngine, _originatorComments_contextualTypeEngines, _originatorComments_contextualAttributePresence, affectingContexts);
                 

      TypeEngine _nmRemarks_defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _nmRemarks_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _nmRemarks_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _nmRemarks_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _nmRemarks_defaultEngine);
      _nmRemarks_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _nmRemarks_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _nmRemarks_defaultEngine);
      _nmRemarks_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _nmRemarks_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _nmRemarks_defaultEngine);
      _nmRemarks_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _nmRemarks = new AttributeEngine
        <Attributes>(Attributes.nmRemarks, true, _nmRemarks_defaultEngine, _nmRemarks_contextualTypeEngines, _nmRemarks_contextualAttributePresence, affectingContexts);
                 

      TypeEngine _nmComments_defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _nmComments_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _nmComments_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _nmComments_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _nmComments_defaultEngine);
      _nmComments_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _nmComments_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _nmComments_defaultEngine);
      _nmComments_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _nmComments_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _nmComments_defaultEngine);
      _nmComments_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _nmComments = new AttributeEngine
        <Attributes>(Attributes.nmComments, true, _nmComments_defaultEngine, _nmComments_contextualTypeEngines, _nmComments_contextualAttributePresence, affectingContexts);
                 

      // The activities list engine is built with null as its first argument, where the default
      // organisation list engine uses 1.
      TypeEngine _activities_defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Activity.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _activities_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _activities_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _activities_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _activities_defaultEngine);
      _activities_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _activities_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _activities_defaultEngine);
      _activities_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _activities_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _activities_defaultEngine);
      _activities_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _activities = new AttributeEngine
        <Attributes>(Attributes.activities, true, _activities_defaultEngine, _activities_contextualTypeEngines, _activities_contextualAttributePresence, affectingContexts);
                 

      TypeEngine _militaryInformation_defaultEngine = new ClassTypeEngine(EventMilitaryInformation.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _militaryInformation_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _militaryInformation_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _militaryInformation_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _militaryInformation_defaultEngine);
      _militaryInformation_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _militaryInformation_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _militaryInformation_defaultEngine);
      _militaryInformation_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _militaryInformation_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _militaryInformation_defaultEngine);
      _militaryInformation_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _militaryInformation = new AttributeEngine
        <Attributes>(Attributes.militaryInformation, true, _militaryInformation_defaultEngine, _militaryInformation_contextualTypeEngines, _militaryInformation_contextualAttributePresence, affectingContexts);
                 

      // Keys go through a typedef engine over DateEngine.instance and values through the
      // EventPostOpsInformationItem class engine. Both are used for validation, equality, copy and
      // delta of the map.
      TypeEngine _postOpsInformation_defaultEngine = new MapTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(DateEngine.instance), new ClassTypeEngine(EventPostOpsInformationItem.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _postOpsInformation_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _postOpsInformation_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _postOpsInformation_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _postOpsInformation_defaultEngine);
      _postOpsInformation_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _postOpsInformation_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _postOpsInformation_defaultEngine);
      _postOpsInformation_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _postOpsInformation_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _postOpsInformation_defaultEngine);
      _postOpsInformation_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _postOpsInformation = new AttributeEngine
        <Attributes>(Attributes.postOpsInformation, true, _postOpsInformation_defaultEngine, _postOpsInformation_contextualTypeEngines, _postOpsInformation_contextualAttributePresence, affectingContexts);
                 

      // SetTypeEngine takes one boolean argument fewer than the list and map engines. Each set
      // engine wraps the class engine of its element type.
      TypeEngine _referencePublications_defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(ReferencePublication.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _referencePublications_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _referencePublications_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _referencePublications_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _referencePublications_defaultEngine);
      _referencePublications_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _referencePublications_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _referencePublications_defaultEngine);
      _referencePublications_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _referencePublications_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _referencePublications_defaultEngine);
      _referencePublications_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _referencePublications = new AttributeEngine
        <Attributes>(Attributes.referencePublications, true, _referencePublications_defaultEngine, _referencePublications_contextualTypeEngines, _referencePublications_contextualAttributePresence, affectingContexts);
                 

      // Scenario references are handled element by element through ScenarioRef's own engine.
      TypeEngine _scenarios_defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(ScenarioRef.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _scenarios_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _scenarios_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _scenarios_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _scenarios_defaultEngine);
      _scenarios_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _scenarios_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _scenarios_defaultEngine);
      _scenarios_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _scenarios_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _scenarios_defaultEngine);
      _scenarios_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      _scenarios = new AttributeEngine
        <Attributes>(Attributes.scenarios, true, _scenarios_defaultEngine, _scenarios_contextualTypeEngines, _scenarios_contextualAttributePresence, affectingContexts);
                 

      TypeEngine _attachments_defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(Attachment.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _attachments_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _attachments_contextualAttributePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _attachments_contextualTypeEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, _attachments_defaultEngine);
      _attachments_contextualAttributePresence.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);
      _attachments_contextualTypeEngines.put(ValidationContext.DRON_CREATE_EVENT, _attachments_defaultEngine);
      _attachments_contextualAttributePresence.put(ValidationContext.DRON_CREATE_EVENT, null);
      _attachments_contextualTypeEngines.put(ValidationContext.DRON_UPDATE_EVENT, _attachments_defaultEngine);
      _attachments_contextualAttributePresence.put(ValidationContext.DRON_UPDATE_EVENT, null);
            
      
      // This is the last attribute engine assigned. Each Event operation that reaches an Engine
      // field not yet assigned would find it null.
      _attachments = new AttributeEngine
        <Attributes>(Attributes.attachments, true, _attachments_defaultEngine, _attachments_contextualTypeEngines, _attachments_contextualAttributePresence, affectingContexts);
                 
    }

    @Override
    public Event create()
    {
      // A new Event has every attribute null. deepCopy builds its target with new Event()
      // directly, not through this method.
      return new Event();
    }

  }
}
