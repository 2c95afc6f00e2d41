/*
 * Holds one flight plan's supplementary information as nine attributes and connects them to a
 * model engine that compares, deep-copies, validates and diffs instances. Equality, copy,
 * validation and delta all walk the attributes in the same fixed order. Each one hands the
 * per-attribute work to the matching AttributeEngine held by the shared Engine.instance. The
 * person count is a primitive int paired with a null flag, so every operation carries the flag
 * along with the value. Validation and delta record each visited object or object pair in their
 * context, so a repeated or cyclic reference reuses the stored result instead of recursing.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Supplementary Information Item in FPL
 *
 */
public class SupplementaryInformation implements ModelClass 
{
    private static final long serialVersionUID =  1L;

    /**
     * ModelClass typeId
     */
    public static final String TYPE_ID = "_flight_shared_SupplementaryInformation";

    // Attributes    

    private TimeHHMM _fuelEndurance;

    /**
     * Meaningful only while _numberOfPersonsNull is false. A stored 0 on its own cannot tell "zero
     * persons" apart from "never set".
     */
    private int _numberOfPersons;

    /**
     * Starts true, so a newly constructed instance reports the count as undefined.
     * setNumberOfPersons clears the flag and setNumberOfPersonsNull sets it again without touching
     * the int value.
     */
    private boolean _numberOfPersonsNull = true;

    /**
     * This array and the two below are stored and returned by the same reference through their
     * setters and getters. A caller that later edits its array therefore edits this object's
     * state.
     */
    private FrequencyOnAircraft[] _frequencyAvailability;

    private SurvivalEquipment[] _survivalEquipment;

    private String _otherSurvivalEquipment;

    private LifeJacketEquipment[] _lifeJacketEquipment;

    /**
     * A nested model object, handled through Dinghies' own engine inside a ClassTypeEngine for
     * equality, copy, validation and delta.
     */
    private Dinghies _dinghiesInformation;

    private String _aircraftColourAndMarkings;

    private String _pilotInCommand;

    /**
     * The ModelClass typeId
     * @return "ModelClass.TYPE_ID"
     */
    @Override 
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The ModelClass deltaId
     * @return "ModelClass.this"
     */
    public Object deltaId()
    {
        // The delta identity is this instance itself rather than any key built from attribute
        // values.
        return this;
    } 

    /**
     * The ModelClass typeId with invoker class
     * @param clazz: clazz
     * @return "ModelClass.typeId()"
     */
    public String typeId(final Class<?> clazz)
    {
        // The class argument is ignored, so every caller gets the same TYPE_ID.
        return typeId();
    }


    // Constructors
    /**
     * Default constructor.
     */
    public SupplementaryInformation()
    {
    }

    // Accessors
    /**
     * Accessor to set field value for fuelEndurance.
     * @param p_fuelEndurance to set.
     */
    public void setFuelEndurance(final TimeHHMM p_fuelEndurance)
    {
        this._fuelEndurance = p_fuelEndurance;
    }

    /**
     * Accessor to get field fuelEndurance.
     * @return fuelEndurance.
     */
    public TimeHHMM getFuelEndurance()
    {
        return _fuelEndurance;
    }

    /**
     * Accessor to set field value for numberOfPersons.
     * @param p_numberOfPersons to set.
     */
    public void setNumberOfPersons(final int p_numberOfPersons)
    {

        // The value is written before the flag is cleared.
        this._numberOfPersons = p_numberOfPersons;

        // Clearing the flag is what makes the value readable through getNumberOfPersons. A call
        // with 0 still marks the count as defined.
        this._numberOfPersonsNull = false;                
    }

    /**
     * Accessor to get field numberOfPersons.
     * @return numberOfPersons.
     */
    public int getNumberOfPersons()
    {
        // Throws instead of returning a stale value. For example, after setNumberOfPersons(3) and
        // then setNumberOfPersonsNull(), the field still holds 3, but this getter throws.
        if (_numberOfPersonsNull)
        {
            throw new UndefinedPrimitiveFieldException("numberOfPersons");
        }

        return _numberOfPersons;
    }

    /**
     * Accessor to set numberOfPersons to null.
     */
    public void setNumberOfPersonsNull()
    {
        // Only the flag changes; the previous count stays in the field. deepEquals, validation and
        // delta are all given the flag, and copy duplicates both the flag and the value.
        this._numberOfPersonsNull  = true;
    }

    /**
     * Accessor to indicate whether field numberOfPersons is null.
     * @return true if field numberOfPersons is null.
     */
    public boolean isNumberOfPersonsNull()
    {
        return _numberOfPersonsNull;
    }

    /**
     * Accessor to set field value for frequencyAvailability.
     * @param p_frequencyAvailability to set.
     */
    public void setFrequencyAvailability(final FrequencyOnAircraft[] p_frequencyAvailability)
    {
        // No copy is taken; the array passed in becomes this object's array.
        this._frequencyAvailability = p_frequencyAvailability;
    }

    /**
     * Accessor to get field frequencyAvailability.
     * @return frequencyAvailability.
     */
    public FrequencyOnAircraft[] getFrequencyAvailability()
    {
        return _frequencyAvailability;
    }

    /**
     * Accessor to set field value for survivalEquipment.
     * @param p_survivalEquipment to set.
     */
    public void setSurvivalEquipment(final SurvivalEquipment[] p_survivalEquipment)
    {
        this._survivalEquipment = p_survivalEquipment;
    }

    /**
     * Accessor to get field survivalEquipment.
     * @return survivalEquipment.
     */
    public SurvivalEquipment[] getSurvivalEquipment()
    {
        return _survivalEquipment;
    }

    /**
     * Accessor to set field value for otherSurvivalEquipment.
     * @param p_otherSurvivalEquipment to set.
     */
    public void setOtherSurvivalEquipment(final String p_otherSurvivalEquipment)
    {
        this._otherSurvivalEquipment = p_otherSurvivalEquipment;
    }

    /**
     * Accessor to get field otherSurvivalEquipment.
     * @return otherSurvivalEquipment.
     */
    public String getOtherSurvivalEquipment()
    {
        return _otherSurvivalEquipment;
    }

    /**
     * Accessor to set field value for lifeJacketEquipment.
     * @param p_lifeJacketEquipment to set.
     */
    public void setLifeJacketEquipment(final LifeJacketEquipment[] p_lifeJacketEquipment)
    {
        this._lifeJacketEquipment = p_lifeJacketEquipment;
    }

    /**
     * Accessor to get field lifeJacketEquipment.
     * @return lifeJacketEquipment.
     */
    public LifeJacketEquipment[] getLifeJacketEquipment()
    {
        return _lifeJacketEquipment;
    }

    /**
     * Accessor to set field value for dinghiesInformation.
     * @param p_dinghiesInformation to set.
     */
    public void setDinghiesInformation(final Dinghies p_dinghiesInformation)
    {
        this._dinghiesInformation = p_dinghiesInformation;
    }

    /**
     * Accessor to get field dinghiesInformation.
     * @return dinghiesInformation.
     */
    public Dinghies getDinghiesInformation()
    {
        return _dinghiesInformation;
    }

    /**
     * Accessor to set field value for aircraftColourAndMarkings.
     * @param p_aircraftColourAndMarkings to set.
     */
    public void setAircraftColourAndMarkings(final String p_aircraftColourAndMarkings)
    {
        this._aircraftColourAndMarkings = p_aircraftColourAndMarkings;
    }

    /**
     * Accessor to get field aircraftColourAndMarkings.
     * @return aircraftColourAndMarkings.
     */
    public String getAircraftColourAndMarkings()
    {
        return _aircraftColourAndMarkings;
    }

    /**
     * Accessor to set field value for pilotInCommand.
     * @param p_pilotInCommand to set.
     */
    public void setPilotInCommand(final String p_pilotInCommand)
    {
        this._pilotInCommand = p_pilotInCommand;
    }

    /**
     * Accessor to get field pilotInCommand.
     * @return pilotInCommand.
     */
    public String getPilotInCommand()
    {
        return _pilotInCommand;
    }

    /**
     * The hash is the same constant 0 for every instance, so objects equal under the
     * field-by-field equals below always share a hash code. Hash-based collections will place all
     * of them in one bucket.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Compares two objects
     * 
     * @param o The second object
     * @return true if this object is the same as the obj argument, false otherwise.
     */
    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments reach the deep comparison, and each call gets a fresh
        // IEM EqualsContext. Any other argument, including null, gives false.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * The current NM version
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0}); 

    /**
     * Validates the current instance by walking through the models tree and check the conformity (non null
     * mandatory attributes, values in range ...)
     *
     * @param role The role played by this object
     * @return ClassTypeValidationError instance or null if no error was detected.
     */
    public final ClassTypeValidationError validate(String role)
    {
        // Uses CURRENT_VERSION, the version declared just above, when the caller gives none.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates the current instance by walking through the models tree and check the conformity (non null
     * mandatory attributes, values in range ...)
     *
     * @param role The role played by this object
     * @param version The version
     * @return ClassTypeValidationError instance or null if no error was detected.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Each call builds a new ValidateContext with the DEFAULT validation context and the given
        // role. Visited tracking therefore starts empty for every top-level call.
        return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
    }

    /**
     * Validates the current instance by walking through the models tree and check the conformity (non null
     * mandatory attributes, values in range ...)
     *
     * @param context The validation context
     * @return ClassTypeValidationError instance or null if no error was detected.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Lets a caller that already holds a context validate against CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the delta between this object and the argument
     *
     * @param o The other object
     * @return The delta
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A new DeltaContext per call, so visited pairs and stored deltas from earlier calls are
        // not reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates a clone from this object
     */
    @Override
    public SupplementaryInformation copy()
    {
        // A new IEM CopyContext per call; use deepCopy directly to share one context across
        // several objects.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares two object in a deep way
     * 
     * @param o The second object
     * @param context EqualsContext, contains references to already encountered objects
     * @return true if this object is the same as the obj argument, false otherwise.
     */
    @SuppressWarnings("StringEquality")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Same reference counts as equal without comparing attributes. An argument that is not a
        // SupplementaryInformation leaves the result false.
        boolean equals = this==o;    

        if (!equals && o instanceof SupplementaryInformation)
        {
            SupplementaryInformation that = (SupplementaryInformation)o;

            // The && chain stops at the first attribute whose engine reports a difference,
            // starting with fuelEndurance. The person count is compared by passing both values and
            // both null flags, so the engine can see whether each side's count is set.
            equals =  Engine.instance._fuelEndurance.deepEquals(this._fuelEndurance, that._fuelEndurance, context)
            && 
            Engine.instance._numberOfPersons.deepEquals(this._numberOfPersons, this._numberOfPersonsNull, that._numberOfPersons, that._numberOfPersonsNull, context)
            && 
            Engine.instance._frequencyAvailability.deepEquals(this._frequencyAvailability, that._frequencyAvailability, context)
            && 
            Engine.instance._survivalEquipment.deepEquals(this._survivalEquipment, that._survivalEquipment, context)
            && 
            Engine.instance._otherSurvivalEquipment.deepEquals(this._otherSurvivalEquipment, that._otherSurvivalEquipment, context)
            && 
            Engine.instance._lifeJacketEquipment.deepEquals(this._lifeJacketEquipment, that._lifeJacketEquipment, context)
            && 
            Engine.instance._dinghiesInformation.deepEquals(this._dinghiesInformation, that._dinghiesInformation, context)
            && 
            Engine.instance._aircraftColourAndMarkings.deepEquals(this._aircraftColourAndMarkings, that._aircraftColourAndMarkings, context)
            && 
            Engine.instance._pilotInCommand.deepEquals(this._pilotInCommand, that._pilotInCommand, context)
            && 
            true;

        }

        return equals;
    }

    /**
     * Validates the current instance by walking through the models tree and check the conformity (non null
     * mandatory attributes, values in range ...)
     *
     * @param context The validation context
     * @param version The version
     * @return ClassTypeValidationError instance or null if no error was detected.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A second visit returns whatever was stored for this object, which may be null when it
        // had no errors.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validating means a reference back to it, reached
            // during its own validation, takes the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later visits in the same context do
            // not repeat the work.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An unsupported version produces a class-level error carrying the version as formatted by
        // format(3). Attribute errors are still collected after it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attributes are checked whether or not the version check failed, so both kinds of error
        // can appear in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class contributes no element-level errors and no keyed error map, so null is passed
        // for both.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combines the class error and the attribute errors under this type id. Per the contract
        // of validate, the result is null when nothing was found.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Each add call receives the running list plus one attribute's result and returns the list
        // to carry forward. The list must therefore be reassigned on every line.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._fuelEndurance.validate(this._fuelEndurance, context, version));
        // The int and its null flag go in together, so the engine can tell an unset count apart
        // from a stored value.
        errors = AttributeEngine.add(errors, Engine.instance._numberOfPersons.validate(this._numberOfPersons, this._numberOfPersonsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._frequencyAvailability.validate(this._frequencyAvailability, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._survivalEquipment.validate(this._survivalEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._otherSurvivalEquipment.validate(this._otherSurvivalEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lifeJacketEquipment.validate(this._lifeJacketEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dinghiesInformation.validate(this._dinghiesInformation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftColourAndMarkings.validate(this._aircraftColourAndMarkings, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._pilotInCommand.validate(this._pilotInCommand, context, version));

        return errors;
    }

    /**
     * Creates a clone from this object
     *
     * @param context CopyContext, contains references to already encountered objects
     * @return A new copy of this class
     */
    public SupplementaryInformation deepCopy(CopyContext context)
    {
        // A fresh instance starts with the count flagged unset. deepCopyAttributes then overwrites
        // every field, including that flag.
        SupplementaryInformation copy = new SupplementaryInformation();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(SupplementaryInformation copy, CopyContext context)
    {

        // Each engine-copied attribute is cast back to its declared field type, and the same
        // CopyContext is shared by every attribute.
        copy._fuelEndurance = (TimeHHMM)Engine.instance._fuelEndurance.deepCopy(this._fuelEndurance, context);

        // The primitive count is assigned directly with no engine involved.
        copy._numberOfPersons = this._numberOfPersons;

        // The flag is copied along with the value, so an unset count stays unset in the copy, and
        // a stale value behind a set flag is carried over unchanged.
        copy._numberOfPersonsNull = this._numberOfPersonsNull;                

        copy._frequencyAvailability = (FrequencyOnAircraft[])Engine.instance._frequencyAvailability.deepCopy(this._frequencyAvailability, context);

        copy._survivalEquipment = (SurvivalEquipment[])Engine.instance._survivalEquipment.deepCopy(this._survivalEquipment, context);

        copy._otherSurvivalEquipment = (String)Engine.instance._otherSurvivalEquipment.deepCopy(this._otherSurvivalEquipment, context);

        copy._lifeJacketEquipment = (LifeJacketEquipment[])Engine.instance._lifeJacketEquipment.deepCopy(this._lifeJacketEquipment, context);

        copy._dinghiesInformation = (Dinghies)Engine.instance._dinghiesInformation.deepCopy(this._dinghiesInformation, context);

        copy._aircraftColourAndMarkings = (String)Engine.instance._aircraftColourAndMarkings.deepCopy(this._aircraftColourAndMarkings, context);

        copy._pilotInCommand = (String)Engine.instance._pilotInCommand.deepCopy(this._pilotInCommand, context);

    }

    /**
     * Computes the delta between this object and the argument
     * 
     * @param o The other object
     * @param context Context required to optimise the computation.
     * @return The resulting ClassTypeDelta
     */
    @SuppressWarnings("StringEquality")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this object and the other one is the visit key, so a given left/right
        // comparison is computed at most once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null other side gives a delta holding only a null marker: left false (this side
            // present) and right true (other side null).
            if (o == null)
            {
                delta = new ClassTypeDelta();                        

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);            
            }
            else
            {
                // When the type ids differ, only a type-id delta is reported and no attributes are
                // compared.
                if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta(); 

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // A matching type id is taken to mean the other object is a
                    // SupplementaryInformation; the cast relies on that.
                    SupplementaryInformation that = (SupplementaryInformation) o;

                    List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                    // A null list means no attribute differed, so delta stays null and the objects
                    // count as having no difference.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta(); 

                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);                         
                    }
                }
            }


            // Only a non-null delta is stored as details. A pair with no differences is still
            // marked visited, but nothing is recorded for it.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }  

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SupplementaryInformation that, DeltaContext context)   
    {
        List<AttributeDelta> deltas = null;       

        // A policy registered for TYPE_ID in the context decides which attributes are compared and
        // with which algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Without a policy, all nine attributes are compared with each engine's default algorithm.
        if (classPolicy == null)
        {        
            deltas = AttributeEngine.add(deltas,Engine.instance._fuelEndurance.delta(this._fuelEndurance, that._fuelEndurance,  context));
            // An unset count is passed as null and a set one as a boxed Integer. For example, with
            // this side unset and the other holding 5, the engine receives delta(null, 5), and two
            // unset counts give delta(null, null).
            deltas = AttributeEngine.add(deltas,Engine.instance._numberOfPersons.delta(this._numberOfPersonsNull ? null : this._numberOfPersons, that._numberOfPersonsNull ? null : that._numberOfPersons,  context));
            deltas = AttributeEngine.add(deltas,Engine.instance._frequencyAvailability.delta(this._frequencyAvailability, that._frequencyAvailability,  context));
            deltas = AttributeEngine.add(deltas,Engine.instance._survivalEquipment.delta(this._survivalEquipment, that._survivalEquipment,  context));
            deltas = AttributeEngine.add(deltas,Engine.instance._otherSurvivalEquipment.delta(this._otherSurvivalEquipment, that._otherSurvivalEquipment,  context));
            deltas = AttributeEngine.add(deltas,Engine.instance._lifeJacketEquipment.delta(this._lifeJacketEquipment, that._lifeJacketEquipment,  context));
            deltas = AttributeEngine.add(deltas,Engine.instance._dinghiesInformation.delta(this._dinghiesInformation, that._dinghiesInformation,  context));
            deltas = AttributeEngine.add(deltas,Engine.instance._aircraftColourAndMarkings.delta(this._aircraftColourAndMarkings, that._aircraftColourAndMarkings,  context));
            deltas = AttributeEngine.add(deltas,Engine.instance._pilotInCommand.delta(this._pilotInCommand, that._pilotInCommand,  context));

        }
        else
        {
            // With a policy, only attributes the policy contains are compared, each with the
            // algorithm the policy names for it. Attributes the policy leaves out add nothing to
            // the delta.
            TypeDeltaAlgorithm algorithm = null;

            // Attribute fuelEndurance
            if (classPolicy.containsAttribute(Attributes.fuelEndurance))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuelEndurance);
                deltas = AttributeEngine.add(deltas,Engine.instance._fuelEndurance.delta(this._fuelEndurance, that._fuelEndurance,algorithm,  context));

            }

            // Attribute numberOfPersons
            if (classPolicy.containsAttribute(Attributes.numberOfPersons))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.numberOfPersons);
                // The same null mapping as in the no-policy branch, here paired with the algorithm
                // the policy gives for numberOfPersons.
                deltas = AttributeEngine.add(deltas,Engine.instance._numberOfPersons.delta(this._numberOfPersonsNull ? null : this._numberOfPersons, that._numberOfPersonsNull ? null : that._numberOfPersons,algorithm,  context));

            }

            // Attribute frequencyAvailability
            if (classPolicy.containsAttribute(Attributes.frequencyAvailability))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.frequencyAvailability);
                deltas = AttributeEngine.add(deltas,Engine.instance._frequencyAvailability.delta(this._frequencyAvailability, that._frequencyAvailability,algorithm,  context));

            }

            // Attribute survivalEquipment
            if (classPolicy.containsAttribute(Attributes.survivalEquipment))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.survivalEquipment);
                deltas = AttributeEngine.add(deltas,Engine.instance._survivalEquipment.delta(this._survivalEquipment, that._survivalEquipment,algorithm,  context));

            }

            // Attribute otherSurvivalEquipment
            if (classPolicy.containsAttribute(Attributes.otherSurvivalEquipment))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherSurvivalEquipment);
                deltas = AttributeEngine.add(deltas,Engine.instance._otherSurvivalEquipment.delta(this._otherSurvivalEquipment, that._otherSurvivalEquipment,algorithm,  context));

            }

            // Attribute lifeJacketEquipment
            if (classPolicy.containsAttribute(Attributes.lifeJacketEquipment))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lifeJacketEquipment);
                deltas = AttributeEngine.add(deltas,Engine.instance._lifeJacketEquipment.delta(this._lifeJacketEquipment, that._lifeJacketEquipment,algorithm,  context));

            }

            // Attribute dinghiesInformation
            if (classPolicy.containsAttribute(Attributes.dinghiesInformation))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dinghiesInformation);
                deltas = AttributeEngine.add(deltas,Engine.instance._dinghiesInformation.delta(this._dinghiesInformation, that._dinghiesInformation,algorithm,  context));

            }

            // Attribute aircraftColourAndMarkings
            if (classPolicy.containsAttribute(Attributes.aircraftColourAndMarkings))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftColourAndMarkings);
                deltas = AttributeEngine.add(deltas,Engine.instance._aircraftColourAndMarkings.delta(this._aircraftColourAndMarkings, that._aircraftColourAndMarkings,algorithm,  context));

            }

            // Attribute pilotInCommand
            if (classPolicy.containsAttribute(Attributes.pilotInCommand))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pilotInCommand);
                deltas = AttributeEngine.add(deltas,Engine.instance._pilotInCommand.delta(this._pilotInCommand, that._pilotInCommand,algorithm,  context));

            }

        }

        return deltas;
    }




    /**
     * Keys used to build the AttributeEngines and to look up attributes in a ClassDeltaPolicy.
     * There is one constant per attribute field, in the same order the methods above walk them.
     */
    public enum Attributes implements Versioned
    {
        fuelEndurance,
        numberOfPersons,
        frequencyAvailability,
        survivalEquipment,
        otherSurvivalEquipment,
        lifeJacketEquipment,
        dinghiesInformation,
        aircraftColourAndMarkings,
        pilotInCommand;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is reported as supported by any NMVersion.
            return true;
        }
    };

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The class reports support for every NMVersion given to it.
        return true;
    }

    /**
     * A single shared engine holding one AttributeEngine per attribute. Every deepEquals,
     * validate, deepCopy and delta call above reads its fields through Engine.instance.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * The attribute fields below are assigned in initialise, not in the constructor. They stay
         * null until initialise has run, and the instance methods above dereference them.
         */
        public static final Engine instance = new Engine(SupplementaryInformation.class, false, false);


        public AttributeEngine<Attributes> _fuelEndurance;

        public AttributeEngine<Attributes> _numberOfPersons;

        public AttributeEngine<Attributes> _frequencyAvailability;

        public AttributeEngine<Attributes> _survivalEquipment;

        public AttributeEngine<Attributes> _otherSurvivalEquipment;

        public AttributeEngine<Attributes> _lifeJacketEquipment;

        public AttributeEngine<Attributes> _dinghiesInformation;

        public AttributeEngine<Attributes> _aircraftColourAndMarkings;

        public AttributeEngine<Attributes> _pilotInCommand;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass is set up first, and then each attribute's engine is built.
            super.initialise();


            // One empty set is shared by all nine attribute engines. A change to it through any
            // one engine would be seen by all of them.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>(); 

            // These three locals are reassigned for each attribute. Each attribute gets its own
            // new, empty contextual maps, so no two attributes share a map.
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;




            // The fuel endurance value is handled by wrapping TimeHHMM's own engine in a
            // ClassTypeEngine.
            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._fuelEndurance = new AttributeEngine<Attributes>(Attributes.fuelEndurance, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Handles the person count as an int; the AttributeEngine receives the null flag
            // separately, as seen in the calls above.
            defaultEngine = new IntTypeEngine(null,null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._numberOfPersons = new AttributeEngine<Attributes>(Attributes.numberOfPersons, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Array attributes use an ArrayTypeEngine whose elements are handled by an
            // EnumTypeEngine wrapping that enum's engine. Survival and life-jacket equipment below
            // follow the same pattern.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(FrequencyOnAircraft.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._frequencyAvailability = new AttributeEngine<Attributes>(Attributes.frequencyAvailability, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(SurvivalEquipment.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._survivalEquipment = new AttributeEngine<Attributes>(Attributes.survivalEquipment, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // All three string attributes use the same StringTypeEngine setup for the IEM exchange
            // model, each built as its own instance.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,  null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._otherSurvivalEquipment = new AttributeEngine<Attributes>(Attributes.otherSurvivalEquipment, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(LifeJacketEquipment.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._lifeJacketEquipment = new AttributeEngine<Attributes>(Attributes.lifeJacketEquipment, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The nested dinghies value is handled through Dinghies' own engine, just as fuel
            // endurance uses TimeHHMM's.
            defaultEngine = new ClassTypeEngine(Dinghies.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._dinghiesInformation = new AttributeEngine<Attributes>(Attributes.dinghiesInformation, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,  null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._aircraftColourAndMarkings = new AttributeEngine<Attributes>(Attributes.aircraftColourAndMarkings, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,  null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._pilotInCommand = new AttributeEngine<Attributes>(Attributes.pilotInCommand, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


        }

        @Override
        public SupplementaryInformation create()
        {
            // Returns an empty instance with its person count flagged unset and every reference
            // attribute null.
            return new SupplementaryInformation();
        }

    };

}
