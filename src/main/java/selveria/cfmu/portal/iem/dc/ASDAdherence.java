/*
 * Holds one record of eight optional integer counts and two colour strings, and supplies the
 * operations the model engine calls on it: equality, validation, deep copy and delta. Each int has
 * a companion flag that starts true and marks it undefined. Getters throw while the flag is set,
 * setters clear it, and the copy, equality, validation and delta code carry the flag along with
 * the value. The nested Engine singleton holds one attribute engine per field, and every instance
 * method hands its per-field work to Engine.instance, so those engines must be initialised before
 * any such call. Validation and delta results are cached in the caller's context, keyed by the
 * object or by the pair of objects compared.
 */
package selveria.cfmu.portal.iem.dc;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * There is no explicit constructor, so a new instance has every count undefined and both colours
 * null, exactly like one made by Engine.create().
 */
public class ASDAdherence implements ModelClass {
    /**
    Data Members
    **/
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by both typeId overloads and used as the key for the delta policy lookup in
	 * deltaAttributes; delta also compares it with the other object's typeId before looking at any
	 * attribute, so changing it changes which objects are compared field by field.
	 */
	public static final String TYPE_ID = "portal_dc_ASDAdherence";
    /**
     * Each int field is paired with a Null flag that starts true, so a fresh object reports all
     * eight counts as undefined; while the flag is true the int holds either 0 or a value left
     * over from before the matching setXNull call.
     */
    private int _totalRegulatedFlights;
    private boolean _totalRegulatedFlightsNull = true;
    private int _undefinedCompliance;
    private boolean _undefinedComplianceNull = true;
    private int _departedBefore;
    private boolean _departedBeforeNull = true;
    private int _complied;
    private boolean _compliedNull = true;
    private int _departedAfter;
    private boolean _departedAfterNull = true;
    private int _totalSuspendedFlights;
    private boolean _totalSuspendedFlightsNull = true;
    private int _suspendedFlightsByMeasure;
    private boolean _suspendedFlightsByMeasureNull = true;
    private int _suspendedFlightsByFAM;
    private boolean _suspendedFlightsByFAMNull = true;
    /**
     * The two colour strings have no flag: null itself marks them absent, and their setters accept
     * null.
     */
    private String _suspendedFlightsByMeasureColour;
    private String _suspendedFlightsByFAMColour;

    /**
     * gets the model type id
     * @see selveria.cfmu.common.em.ModelObjectIdentification#typeId()
     */
    
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Gets the delta identifier
     * @see ModelObjectIdentification#deltaId()
     */
    public Object deltaId()
    {
        // Returns the instance itself rather than any key built from its fields.
        return this;
    }

    /**
     * gets the model type id
     * @see selveria.cfmu.common.em.ModelObjectIdentification#typeId()
     */
    public String typeId(Class<?> invokerClass)
    {
        // The invoking class is ignored; every caller gets TYPE_ID.
        return typeId();
    }

    /**
     * Storing any int, including 0 or a negative count, marks the field defined; no range is
     * checked here.
     */
    public  void setTotalRegulatedFlights(int _totalRegulatedFlights)
    {
        this._totalRegulatedFlights = _totalRegulatedFlights;
        _totalRegulatedFlightsNull = false;
            }

    public  int getTotalRegulatedFlights()
    {
        // Reading an undefined count fails with an exception instead of returning the 0 default,
        // so callers test isTotalRegulatedFlightsNull first when the value may be absent.
        if (_totalRegulatedFlightsNull)
        {
            throw new UndefinedPrimitiveFieldException("totalRegulatedFlights");
        }

        return _totalRegulatedFlights;
    }

    /**
     * Only the flag is reset; the previous number stays in the field but cannot be read back
     * through the getter, and deltaAttributes passes null in its place.
     */
    public  void setTotalRegulatedFlightsNull()
    {
        _totalRegulatedFlightsNull = true;
    }

    public  boolean isTotalRegulatedFlightsNull()
    {
        return _totalRegulatedFlightsNull;
    }
    public  void setUndefinedCompliance(int _undefinedCompliance)
    {
        this._undefinedCompliance = _undefinedCompliance;
        _undefinedComplianceNull = false;
            }

    /**
     * Throws on a fresh object even though the backing int is 0, because the flag starts true.
     */
    public  int getUndefinedCompliance()
    {
        if (_undefinedComplianceNull)
        {
            throw new UndefinedPrimitiveFieldException("undefinedCompliance");
        }

        return _undefinedCompliance;
    }

    public  void setUndefinedComplianceNull()
    {
        _undefinedComplianceNull = true;
    }

    public  boolean isUndefinedComplianceNull()
    {
        return _undefinedComplianceNull;
    }
    public  void setDepartedBefore(int _departedBefore)
    {
        this._departedBefore = _departedBefore;
        _departedBeforeNull = false;
            }

    /**
     * For example, after setDepartedBefore(3) and then setDepartedBeforeNull(), this throws even
     * though the field still holds 3.
     */
    public  int getDepartedBefore()
    {
        if (_departedBeforeNull)
        {
            throw new UndefinedPrimitiveFieldException("departedBefore");
        }

        return _departedBefore;
    }

    public  void setDepartedBeforeNull()
    {
        _departedBeforeNull = true;
    }

    public  boolean isDepartedBeforeNull()
    {
        return _departedBeforeNull;
    }
    public  void setComplied(int _complied)
    {
        this._complied = _complied;
        _compliedNull = false;
            }

    /**
     * Only a setComplied call since the last setCompliedNull makes this return normally.
     */
    public  int getComplied()
    {
        if (_compliedNull)
        {
            throw new UndefinedPrimitiveFieldException("complied");
        }

        return _complied;
    }

    public  void setCompliedNull()
    {
        _compliedNull = true;
    }

    public  boolean isCompliedNull()
    {
        return _compliedNull;
    }
    public  void setDepartedAfter(int _departedAfter)
    {
        this._departedAfter = _departedAfter;
        _departedAfterNull = false;
            }

    public  int getDepartedAfter()
    {
        if (_departedAfterNull)
        {
            throw new UndefinedPrimitiveFieldException("departedAfter");
        }

        return _departedAfter;
    }

    public  void setDepartedAfterNull()
    {
        _departedAfterNull = true;
    }

    public  boolean isDepartedAfterNull()
    {
        return _departedAfterNull;
    }
    public  void setTotalSuspendedFlights(int _totalSuspendedFlights)
    {
        this._totalSuspendedFlights = _totalSuspendedFlights;
        _totalSuspendedFlightsNull = false;
            }

    /**
     * The same flag rule holds here: a defined 0 and an undefined count differ, since only the
     * first can be read.
     */
    public  int getTotalSuspendedFlights()
    {
        if (_totalSuspendedFlightsNull)
        {
            throw new UndefinedPrimitiveFieldException("totalSuspendedFlights");
        }

        return _totalSuspendedFlights;
    }

    public  void setTotalSuspendedFlightsNull()
    {
        _totalSuspendedFlightsNull = true;
    }

    public  boolean isTotalSuspendedFlightsNull()
    {
        return _totalSuspendedFlightsNull;
    }
    public  void setSuspendedFlightsByMeasure(int _suspendedFlightsByMeasure)
    {
        this._suspendedFlightsByMeasure = _suspendedFlightsByMeasure;
        _suspendedFlightsByMeasureNull = false;
            }

    /**
     * Undefined until setSuspendedFlightsByMeasure is called, whatever the colour field holds; the
     * count and its colour are stored independently.
     */
    public  int getSuspendedFlightsByMeasure()
    {
        if (_suspendedFlightsByMeasureNull)
        {
            throw new UndefinedPrimitiveFieldException("suspendedFlightsByMeasure");
        }

        return _suspendedFlightsByMeasure;
    }

    public  void setSuspendedFlightsByMeasureNull()
    {
        _suspendedFlightsByMeasureNull = true;
    }

    public  boolean isSuspendedFlightsByMeasureNull()
    {
        return _suspendedFlightsByMeasureNull;
    }
    public  void setSuspendedFlightsByFAM(int _suspendedFlightsByFAM)
    {
        this._suspendedFlightsByFAM = _suspendedFlightsByFAM;
        _suspendedFlightsByFAMNull = false;
            }

    /**
     * Throws UndefinedPrimitiveFieldException with the attribute name when the flag is set, like
     * the other seven count getters.
     */
    public  int getSuspendedFlightsByFAM()
    {
        if (_suspendedFlightsByFAMNull)
        {
            throw new UndefinedPrimitiveFieldException("suspendedFlightsByFAM");
        }

        return _suspendedFlightsByFAM;
    }

    public  void setSuspendedFlightsByFAMNull()
    {
        _suspendedFlightsByFAMNull = true;
    }

    public  boolean isSuspendedFlightsByFAMNull()
    {
        return _suspendedFlightsByFAMNull;
    }
    /**
     * Unlike the int setters this keeps no flag, so passing null is how the colour is cleared.
     */
    public  void setSuspendedFlightsByMeasureColour(String _suspendedFlightsByMeasureColour)
    {
        this._suspendedFlightsByMeasureColour = _suspendedFlightsByMeasureColour;
            }

    /**
     * Returns null when no colour has been set, rather than throwing like the count getters.
     */
    public  String getSuspendedFlightsByMeasureColour()
    {
        return _suspendedFlightsByMeasureColour;
    }

    public  void setSuspendedFlightsByFAMColour(String _suspendedFlightsByFAMColour)
    {
        this._suspendedFlightsByFAMColour = _suspendedFlightsByFAMColour;
            }

    /**
     * Null when absent; nothing links this colour to the suspendedFlightsByFAM count.
     */
    public  String getSuspendedFlightsByFAMColour()
    {
        return _suspendedFlightsByFAMColour;
    }
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Every instance hashes to 0, so equal objects always share a hash even after their fields
        // change; hashed collections place all instances in one bucket.
        int code = 0;

                return code;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object o)
    {
        // Any other argument, including null, is unequal; a ComplexModelObject is compared by
        // content through deepEquals with a new IEM equals context.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * The default version that this class is valid against unless specified otherwise
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates this model object's state to the default validation context
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    public final ClassTypeValidationError validate(String role)
    {
        // Delegates with CURRENT_VERSION, which then builds a DEFAULT-context ValidateContext for
        // the role.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this model object's state to the specified validation context.
     *
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Each call builds its own context from IEM, ValidationContext.DEFAULT and the role, so
        // results cached during one call are not seen by the next.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validates this model object's state to the default version.
     *
     * <p>For a detailed specification see {@link ModelObject#validate(ValidateContext)}.</p>
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Falls back to CURRENT_VERSION when only a context is given.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Generates a delta value based on a comparison between this model object, and another.
     *
     * @param o The model object for comparison, <code>null</code> to indicate that this model object was instantiated.
     * @return The ClassTypeDelta, <code>null</code> if there are no changes to report.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Starts a fresh IEM delta context per call, so the visited-pair cache covers this
        // comparison only.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Provides a deep copy of this model object.
     *
     * <p>For more information please see {@link ModelObject#copy()}.</p>
     */
    public ASDAdherence copy()
    {
        // Uses a new IEM copy context for every call; deepCopy always builds a new instance.
        return (ASDAdherence) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines whether two model objects have equal content.
     *
     * @param o The model object to check against this model object.
     * @param context The context for this equality check.
     * @return <code>true</code> if the model object's content is equal, or <code>false</code> otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference short-circuits to true; an argument that is not an ASDAdherence
        // leaves the result false.
        boolean equals = this == o;

        if (!equals && o instanceof ASDAdherence)
        {
            ASDAdherence that = (ASDAdherence) o;

            // Attributes are compared in declaration order and && stops at the first mismatch, so
            // later ones are not examined once one differs; each int check receives both values
            // and both flags so the engine can tell an undefined count from a defined one.
            equals = (Engine.instance._totalRegulatedFlights.deepEquals(_totalRegulatedFlights, _totalRegulatedFlightsNull, that._totalRegulatedFlights, that._totalRegulatedFlightsNull, context)
                    && Engine.instance._undefinedCompliance.deepEquals(_undefinedCompliance, _undefinedComplianceNull, that._undefinedCompliance, that._undefinedComplianceNull, context)
                    && Engine.instance._departedBefore.deepEquals(_departedBefore, _departedBeforeNull, that._departedBefore, that._departedBeforeNull, context)
                    && Engine.instance._complied.deepEquals(_complied, _compliedNull, that._complied, that._compliedNull, context)
                    && Engine.instance._departedAfter.deepEquals(_departedAfter, _departedAfterNull, that._departedAfter, that._departedAfterNull, context)
                    && Engine.instance._totalSuspendedFlights.deepEquals(_totalSuspendedFlights, _totalSuspendedFlightsNull, that._totalSuspendedFlights, that._totalSuspendedFlightsNull, context)
                    && Engine.instance._suspendedFlightsByMeasure.deepEquals(_suspendedFlightsByMeasure, _suspendedFlightsByMeasureNull, that._suspendedFlightsByMeasure, that._suspendedFlightsByMeasureNull, context)
                    && Engine.instance._suspendedFlightsByFAM.deepEquals(_suspendedFlightsByFAM, _suspendedFlightsByFAMNull, that._suspendedFlightsByFAM, that._suspendedFlightsByFAMNull, context)
                    && Engine.instance._suspendedFlightsByMeasureColour.deepEquals(_suspendedFlightsByMeasureColour, that._suspendedFlightsByMeasureColour, context)
                    && Engine.instance._suspendedFlightsByFAMColour.deepEquals(_suspendedFlightsByFAMColour, that._suspendedFlightsByFAMColour, context));
        }

        // True only for the same reference or for an ASDAdherence whose ten attributes all pass
        // their engine checks.
        return equals;
    }

    /**
     * Validates this model object's state in accordance with the rules defined in its Type Engine.
     *
     * <p>
     * Results are cached in the context, so an object already visited returns its earlier result.
     * </p>
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An object already seen in this context is not validated again; its stored result is
        // returned.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a repeat visit of this object during the same
            // pass takes the cached branch instead of validating again.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result, null when nothing failed, is stored so later visits in this context
            // return it without rerunning the checks.
            context.setVisitedDetails(this, error);
        }

        // Either the cached result or the one just computed; the validation work runs at most once
        // per object per context.
        return error;
    }

    /**
     * Handles the validation of this class's type.
     *
     * @param context The context for the validation.
     * @param version The version to validate against.
     *
     * @return The class type error, or <code>null</code> if there are no errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy in this class returns true for every version, so this branch runs only if
        // a subclass overrides it; the error then records the version formatted with 3 passed to
        // format.
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute checks run even when the version is unsupported, so both kinds of error reach
        // the combined result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class reports no element errors or grouped errors, so both are passed to the
        // combiner as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add builds the value returned here from the type id, the version error
        // and the attribute error list.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Determines whether this class type is supported by specified NM version.
     *
     * @param version The NM version to check support for.
     * @return always <code>true</code>.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Each attribute engine returns its result for one field and AttributeEngine.add folds it
        // into the list, which starts as null; counts are checked together with their flag,
        // colours by value alone.
        errors = AttributeEngine.add(errors, Engine.instance._totalRegulatedFlights.validate(_totalRegulatedFlights, _totalRegulatedFlightsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._undefinedCompliance.validate(_undefinedCompliance, _undefinedComplianceNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._departedBefore.validate(_departedBefore, _departedBeforeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._complied.validate(_complied, _compliedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._departedAfter.validate(_departedAfter, _departedAfterNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._totalSuspendedFlights.validate(_totalSuspendedFlights, _totalSuspendedFlightsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._suspendedFlightsByMeasure.validate(_suspendedFlightsByMeasure, _suspendedFlightsByMeasureNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._suspendedFlightsByFAM.validate(_suspendedFlightsByFAM, _suspendedFlightsByFAMNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._suspendedFlightsByMeasureColour.validate(_suspendedFlightsByMeasureColour, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._suspendedFlightsByFAMColour.validate(_suspendedFlightsByFAMColour, context, version));

        // Holds the combined outcome of the ten attribute checks, in declaration order.
        return errors;
    }

    /**
     * Provides a deep copy of this model object.
     *
     * <p>A new instance is always created and its attributes are copied into it.</p>
     *
     * @param context The context for this copy.
     * @return The copy of this model object.
     *
     * @see CopyContext
     */
    public ASDAdherence deepCopy(CopyContext context)
    {
        // The new instance starts with all flags true, but deepCopyAttributes overwrites every
        // field, so no default survives into the copy.
        ASDAdherence copy = new ASDAdherence();
        deepCopyAttributes(copy, context);
        // Returns the new instance even when this object has no defined fields.
        return copy;
    }

    /**
     * Copies the attributes from this model object, to the specified copy, based on the specified {@link CopyContext copy context}.
     *
     * @param copy The model object to copy the attributes to.
     * @param context The containing copy context.
     */
    protected void deepCopyAttributes(ASDAdherence copy, CopyContext context)
    {
        copy._totalRegulatedFlights = _totalRegulatedFlights; //NOT AN OBJECT; ALREADY COPIED;
        // Flags are copied alongside values, so an undefined count stays undefined in the copy
        // instead of becoming a readable 0.
        copy._totalRegulatedFlightsNull = _totalRegulatedFlightsNull; //NOT AN OBJECT; ALREADY COPIED;
        copy._undefinedCompliance = _undefinedCompliance; //NOT AN OBJECT; ALREADY COPIED;
        copy._undefinedComplianceNull = _undefinedComplianceNull; //NOT AN OBJECT; ALREADY COPIED;
        copy._departedBefore = _departedBefore; //NOT AN OBJECT; ALREADY COPIED;
        copy._departedBeforeNull = _departedBeforeNull; //NOT AN OBJECT; ALREADY COPIED;
        copy._complied = _complied; //NOT AN OBJECT; ALREADY COPIED;
        copy._compliedNull = _compliedNull; //NOT AN OBJECT; ALREADY COPIED;
        copy._departedAfter = _departedAfter; //NOT AN OBJECT; ALREADY COPIED;
        copy._departedAfterNull = _departedAfterNull; //NOT AN OBJECT; ALREADY COPIED;
        copy._totalSuspendedFlights = _totalSuspendedFlights; //NOT AN OBJECT; ALREADY COPIED;
        copy._totalSuspendedFlightsNull = _totalSuspendedFlightsNull; //NOT AN OBJECT; ALREADY COPIED;
        copy._suspendedFlightsByMeasure = _suspendedFlightsByMeasure; //NOT AN OBJECT; ALREADY COPIED;
        copy._suspendedFlightsByMeasureNull = _suspendedFlightsByMeasureNull; //NOT AN OBJECT; ALREADY COPIED;
        copy._suspendedFlightsByFAM = _suspendedFlightsByFAM; //NOT AN OBJECT; ALREADY COPIED;
        copy._suspendedFlightsByFAMNull = _suspendedFlightsByFAMNull; //NOT AN OBJECT; ALREADY COPIED;
        // Strings go through the attribute engine's deepCopy with the shared context, and the
        // Object it returns is cast back to String.
        copy._suspendedFlightsByMeasureColour = (String) Engine.instance._suspendedFlightsByMeasureColour.deepCopy(_suspendedFlightsByMeasureColour, context);
        copy._suspendedFlightsByFAMColour = (String) Engine.instance._suspendedFlightsByFAMColour.deepCopy(_suspendedFlightsByFAMColour, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
         ClassTypeDelta delta = null;
         // The pair of this and o keys the cache, so comparing the same two objects again within
         // one context reuses the first result.
         IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

         if (context.wasVisited(identityPair))
         {
             delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
         }
         else
         {
             context.setVisited(identityPair);

             // A null argument yields a delta whose nullDelta has left FALSE and right TRUE, with
             // no type id or attribute deltas.
             if (o == null)
             {
                 delta = new ClassTypeDelta();
                 BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                 nullDelta.setLeft(Boolean.FALSE);
                 nullDelta.setRight(Boolean.TRUE);
                 delta.setNullDelta(nullDelta);
             }
             else if (!this.typeId().equals(o.typeId()))
             {
                 // Objects with different type ids are not compared field by field; only the two
                 // ids are reported, this one on the left and the other on the right.
                 delta = new ClassTypeDelta();

                 StringTypeDelta typeIdDelta = new StringTypeDelta();
                 typeIdDelta.setLeft(this.typeId());
                 typeIdDelta.setRight(o.typeId());

                 delta.setTypeIdDelta(typeIdDelta);
             }
             else
             {
                 // The type ids match, so o is cast to ASDAdherence and compared attribute by
                 // attribute.
                 List<AttributeDelta> attributeDeltaList = deltaAttributes((ASDAdherence) o, context);

                 // A null list means no attribute change was collected, and delta stays null to
                 // report no change.
                 if (attributeDeltaList != null)
                 {
                     delta = new ClassTypeDelta();
                     delta.setTypeId(typeId());

                     // The list is copied into an array of the same size, so three changed
                     // attributes give a three-element array.
                     AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                     attributeDeltaList.toArray(attributeDeltas);
                     delta.setAttributeDeltas(attributeDeltas);
                 }
             }

             // Only non-null deltas are stored, so an unchanged pair is marked visited but has no
             // details recorded.
             if (delta != null)
             {
                 context.setVisitedDetails(identityPair, delta);
             }
         }

         // Null means the two objects match on every compared attribute and type id.
         return delta;
     }

    protected List<AttributeDelta> deltaAttributes(ASDAdherence that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // With no policy registered under TYPE_ID, every attribute is compared with the default
        // algorithm. With a policy, only the attributes it contains are compared, each with the
        // algorithm the policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            // An int whose flag is set is passed as null, never as its leftover value, so a count
            // cleared with setTotalRegulatedFlightsNull on this side and 5 on the other is
            // compared as null against 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._totalRegulatedFlights.delta(this._totalRegulatedFlightsNull ? null : this._totalRegulatedFlights, that._totalRegulatedFlightsNull ? null : that._totalRegulatedFlights, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._undefinedCompliance.delta(this._undefinedComplianceNull ? null : this._undefinedCompliance, that._undefinedComplianceNull ? null : that._undefinedCompliance, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._departedBefore.delta(this._departedBeforeNull ? null : this._departedBefore, that._departedBeforeNull ? null : that._departedBefore, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._complied.delta(this._compliedNull ? null : this._complied, that._compliedNull ? null : that._complied, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._departedAfter.delta(this._departedAfterNull ? null : this._departedAfter, that._departedAfterNull ? null : that._departedAfter, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._totalSuspendedFlights.delta(this._totalSuspendedFlightsNull ? null : this._totalSuspendedFlights, that._totalSuspendedFlightsNull ? null : that._totalSuspendedFlights, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsByMeasure.delta(this._suspendedFlightsByMeasureNull ? null : this._suspendedFlightsByMeasure, that._suspendedFlightsByMeasureNull ? null : that._suspendedFlightsByMeasure, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsByFAM.delta(this._suspendedFlightsByFAMNull ? null : this._suspendedFlightsByFAM, that._suspendedFlightsByFAMNull ? null : that._suspendedFlightsByFAM, context));
            // Colour strings are passed as they are, since null already marks them absent.
            deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsByMeasureColour.delta(this._suspendedFlightsByMeasureColour, that._suspendedFlightsByMeasureColour, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsByFAMColour.delta(this._suspendedFlightsByFAMColour, that._suspendedFlightsByFAMColour, context));
        }
        else
        {
              // The same null boxing applies here; an attribute the policy does not contain adds
              // nothing, even if its values differ.
              if (classPolicy.containsAttribute(ASDAdherence.Attributes.totalRegulatedFlights))
              {
                  // The algorithm for this attribute comes from the policy and goes to the
                  // engine's four-argument delta instead of the default comparison.
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.totalRegulatedFlights);
                  deltas = AttributeEngine.add(deltas, Engine.instance._totalRegulatedFlights.delta(this._totalRegulatedFlightsNull ? null : this._totalRegulatedFlights, that._totalRegulatedFlightsNull ? null : that._totalRegulatedFlights, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.undefinedCompliance))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.undefinedCompliance);
                  deltas = AttributeEngine.add(deltas, Engine.instance._undefinedCompliance.delta(this._undefinedComplianceNull ? null : this._undefinedCompliance, that._undefinedComplianceNull ? null : that._undefinedCompliance, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.departedBefore))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.departedBefore);
                  deltas = AttributeEngine.add(deltas, Engine.instance._departedBefore.delta(this._departedBeforeNull ? null : this._departedBefore, that._departedBeforeNull ? null : that._departedBefore, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.complied))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.complied);
                  deltas = AttributeEngine.add(deltas, Engine.instance._complied.delta(this._compliedNull ? null : this._complied, that._compliedNull ? null : that._complied, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.departedAfter))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.departedAfter);
                  deltas = AttributeEngine.add(deltas, Engine.instance._departedAfter.delta(this._departedAfterNull ? null : this._departedAfter, that._departedAfterNull ? null : that._departedAfter, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.totalSuspendedFlights))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.totalSuspendedFlights);
                  deltas = AttributeEngine.add(deltas, Engine.instance._totalSuspendedFlights.delta(this._totalSuspendedFlightsNull ? null : this._totalSuspendedFlights, that._totalSuspendedFlightsNull ? null : that._totalSuspendedFlights, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.suspendedFlightsByMeasure))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.suspendedFlightsByMeasure);
                  deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsByMeasure.delta(this._suspendedFlightsByMeasureNull ? null : this._suspendedFlightsByMeasure, that._suspendedFlightsByMeasureNull ? null : that._suspendedFlightsByMeasure, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.suspendedFlightsByFAM))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.suspendedFlightsByFAM);
                  deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsByFAM.delta(this._suspendedFlightsByFAMNull ? null : this._suspendedFlightsByFAM, that._suspendedFlightsByFAMNull ? null : that._suspendedFlightsByFAM, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.suspendedFlightsByMeasureColour))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.suspendedFlightsByMeasureColour);
                  deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsByMeasureColour.delta(this._suspendedFlightsByMeasureColour, that._suspendedFlightsByMeasureColour, algorithm, context));
              }

              if (classPolicy.containsAttribute(ASDAdherence.Attributes.suspendedFlightsByFAMColour))
              {
                  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ASDAdherence.Attributes.suspendedFlightsByFAMColour);
                  deltas = AttributeEngine.add(deltas, Engine.instance._suspendedFlightsByFAMColour.delta(this._suspendedFlightsByFAMColour, that._suspendedFlightsByFAMColour, algorithm, context));
              }
        }
        // Returns the accumulated list; delta turns it into an array and treats a null list as no
        // change.
        return deltas;
    }

    /**
     * Holds the per-attribute engines that every ASDAdherence method consults through the static
     * instance.
     */
    static public class Engine extends ClassEngine
    {
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * The single shared instance, built during class initialisation; its attribute fields stay
         * null until initialise runs.
         */
        public static final Engine instance = new Engine(ASDAdherence.class,false,false);

        /**
         * Public and non-final, and assigned only in initialise, so the deepEquals, validate, copy
         * and delta code that reads them depends on initialise having run.
         */
        public AttributeEngine<Attributes> _totalRegulatedFlights;
        public AttributeEngine<Attributes> _undefinedCompliance;
        public AttributeEngine<Attributes> _departedBefore;
        public AttributeEngine<Attributes> _complied;
        public AttributeEngine<Attributes> _departedAfter;
        public AttributeEngine<Attributes> _totalSuspendedFlights;
        public AttributeEngine<Attributes> _suspendedFlightsByMeasure;
        public AttributeEngine<Attributes> _suspendedFlightsByFAM;
        public AttributeEngine<Attributes> _suspendedFlightsByMeasureColour;
        public AttributeEngine<Attributes> _suspendedFlightsByFAMColour;

        /**
         * Calls the base initialise first, then builds one AttributeEngine per attribute in enum
         * order.
         */
        protected void initialise()
        {
            super.initialise();
            // One set is created here and handed to all ten attribute engines, so they share it
            // rather than each holding its own.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Each block gives one attribute its own default type engine and its own empty
                // context maps; the eight counts use IntTypeEngine.
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // The Attributes constant ties this engine to its field; the same constants key
                // the policy lookups in deltaAttributes.
                _totalRegulatedFlights = new AttributeEngine<Attributes>(Attributes.totalRegulatedFlights,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _undefinedCompliance = new AttributeEngine<Attributes>(Attributes.undefinedCompliance,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _departedBefore = new AttributeEngine<Attributes>(Attributes.departedBefore,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _complied = new AttributeEngine<Attributes>(Attributes.complied,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _departedAfter = new AttributeEngine<Attributes>(Attributes.departedAfter,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _totalSuspendedFlights = new AttributeEngine<Attributes>(Attributes.totalSuspendedFlights,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _suspendedFlightsByMeasure = new AttributeEngine<Attributes>(Attributes.suspendedFlightsByMeasure,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _suspendedFlightsByFAM = new AttributeEngine<Attributes>(Attributes.suspendedFlightsByFAM,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                // The two colour attributes use a StringTypeEngine for the IEM model instead.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _suspendedFlightsByMeasureColour = new AttributeEngine<Attributes>(Attributes.suspendedFlightsByMeasureColour,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _suspendedFlightsByFAMColour = new AttributeEngine<Attributes>(Attributes.suspendedFlightsByFAMColour,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
        }

        @Override
        public ASDAdherence create()
        {
            // Produces an object with every count undefined and both colours null.
            return new ASDAdherence();
        }
    }

    /**
     * Constant names match the field names without the leading underscore; they identify
     * attributes to the attribute engines and to ClassDeltaPolicy lookups.
     */
    static public enum Attributes implements Versioned
    {
        /**
         * Declared in the same order as the fields, which is the order the equality, validation,
         * copy and delta code walk them.
         */
        totalRegulatedFlights,
        undefinedCompliance,
        departedBefore,
        complied,
        departedAfter,
        totalSuspendedFlights,
        suspendedFlightsByMeasure,
        suspendedFlightsByFAM,
        suspendedFlightsByMeasureColour,
        suspendedFlightsByFAMColour;

		/**
		 * Each constant reports support for every version, so no attribute is filtered by
		 * NMVersion.
		 */
		public boolean isSupportedBy(NMVersion version) {
			// NOT VERSIONED
			return true;
		}
    }
}
