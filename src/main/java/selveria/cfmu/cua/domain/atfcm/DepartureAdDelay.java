/*
 * Models a record of nine optional integer attributes, each stored as a primitive int beside a
 * Null flag so that an unset value can be told apart from zero. Setters clear the flag, the Null
 * setters raise it, and getters throw UndefinedPrimitiveFieldException while it is raised.
 * Equality, validation and delta computation walk the attributes in declaration order, handing
 * each value and flag to the matching AttributeEngine held by the singleton Engine, whose
 * initialise method builds those engines. The convenience overloads create IEM contexts and
 * default to version 24.0.0, and validation and delta cache their results in the context so a
 * repeated object or pair is handled only once.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * DepartureAdDelay as defined by the IEM
 */
public class DepartureAdDelay
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * The type id of the _atfcm_DepartureAdDelay class.
     */
    public static final String TYPE_ID = "_atfcm_DepartureAdDelay";

    /**
     * Every attribute below follows the same pair layout: the int holds the value and its Null
     * flag starts true, so a freshly constructed instance has all nine attributes unset and each
     * getter throws until the matching setter runs.
     */
    private int _casaRegulatedTrafficDemand;
    private boolean _casaRegulatedTrafficDemandNull = true;

    private int _trafficDemandAverageDelay;
    private boolean _trafficDemandAverageDelayNull = true;

    private int _casaRegulatedTrafficLoad;
    private boolean _casaRegulatedTrafficLoadNull = true;

    private int _generalAverageDelay;
    private boolean _generalAverageDelayNull = true;

    private int _delayedTrafficLoad;
    private boolean _delayedTrafficLoadNull = true;

    private int _delayedTrafficAverageDelay;
    private boolean _delayedTrafficAverageDelayNull = true;

    private int _standardDeviation;
    private boolean _standardDeviationNull = true;

    private int _maximumDelay;
    private boolean _maximumDelayNull = true;

    private int _totalDelay;
    private boolean _totalDelayNull = true;

    /**
     * Constant id that delta compares against the other object's typeId and that validateClass
     * passes to ClassTypeEngine.add to label its error.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so the delta identity is the object reference rather than any
     * key built from attribute values.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores invokerClass, so every caller gets the same TYPE_ID whatever class asks.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Setting a value also clears the Null flag, so a following getter returns the value instead
     * of throwing; any int is accepted, including zero and negatives, since no range is checked
     * here.
     */
    public void setCasaRegulatedTrafficDemand(int casaRegulatedTrafficDemand)
    {
        _casaRegulatedTrafficDemand = casaRegulatedTrafficDemand;
        _casaRegulatedTrafficDemandNull = false;
    }

    /**
     * @return casaRegulatedTrafficDemand of type int
     */
    public int getCasaRegulatedTrafficDemand()
    {
        // Refuses to return the stored int while the flag is set, because after
        // setCasaRegulatedTrafficDemandNull the previous value is still held in the field and
        // would otherwise look valid.
        if (_casaRegulatedTrafficDemandNull) {
            throw new UndefinedPrimitiveFieldException("casaRegulatedTrafficDemand");
        }

        return _casaRegulatedTrafficDemand;
    }

    /**
     * Only raises the flag; the old int stays in the field, is still copied by deepCopyAttributes
     * and is still passed to deepEquals and validate together with the flag, while delta sees null
     * for it.
     */
    public void setCasaRegulatedTrafficDemandNull()
    {
        _casaRegulatedTrafficDemandNull = true;
    }

    /**
     * Callers should test this before calling the getter, which throws instead of returning a
     * default.
     */
    public boolean isCasaRegulatedTrafficDemandNull()
    {
        return _casaRegulatedTrafficDemandNull;
    }

    /**
     * Same set, clear and guarded-get pattern as casaRegulatedTrafficDemand, applied to
     * trafficDemandAverageDelay.
     */
    public void setTrafficDemandAverageDelay(int trafficDemandAverageDelay)
    {
        _trafficDemandAverageDelay = trafficDemandAverageDelay;
        _trafficDemandAverageDelayNull = false;
    }

    /**
     * @return trafficDemandAverageDelay of type int
     */
    public int getTrafficDemandAverageDelay()
    {
        // Throws rather than exposing the stale int kept after setTrafficDemandAverageDelayNull.
        if (_trafficDemandAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandAverageDelay");
        }

        return _trafficDemandAverageDelay;
    }

    public void setTrafficDemandAverageDelayNull()
    {
        _trafficDemandAverageDelayNull = true;
    }

    public boolean isTrafficDemandAverageDelayNull()
    {
        return _trafficDemandAverageDelayNull;
    }

    /**
     * Same pattern for casaRegulatedTrafficLoad; the setter is the only way to clear its Null flag
     * apart from deepCopyAttributes copying it.
     */
    public void setCasaRegulatedTrafficLoad(int casaRegulatedTrafficLoad)
    {
        _casaRegulatedTrafficLoad = casaRegulatedTrafficLoad;
        _casaRegulatedTrafficLoadNull = false;
    }

    /**
     * @return casaRegulatedTrafficLoad of type int
     */
    public int getCasaRegulatedTrafficLoad()
    {
        if (_casaRegulatedTrafficLoadNull) {
            throw new UndefinedPrimitiveFieldException("casaRegulatedTrafficLoad");
        }

        return _casaRegulatedTrafficLoad;
    }

    public void setCasaRegulatedTrafficLoadNull()
    {
        _casaRegulatedTrafficLoadNull = true;
    }

    public boolean isCasaRegulatedTrafficLoadNull()
    {
        return _casaRegulatedTrafficLoadNull;
    }

    /**
     * Same pattern for generalAverageDelay.
     */
    public void setGeneralAverageDelay(int generalAverageDelay)
    {
        _generalAverageDelay = generalAverageDelay;
        _generalAverageDelayNull = false;
    }

    /**
     * @return generalAverageDelay of type int
     */
    public int getGeneralAverageDelay()
    {
        if (_generalAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("generalAverageDelay");
        }

        return _generalAverageDelay;
    }

    public void setGeneralAverageDelayNull()
    {
        _generalAverageDelayNull = true;
    }

    public boolean isGeneralAverageDelayNull()
    {
        return _generalAverageDelayNull;
    }

    /**
     * Same pattern for delayedTrafficLoad.
     */
    public void setDelayedTrafficLoad(int delayedTrafficLoad)
    {
        _delayedTrafficLoad = delayedTrafficLoad;
        _delayedTrafficLoadNull = false;
    }

    /**
     * @return delayedTrafficLoad of type int
     */
    public int getDelayedTrafficLoad()
    {
        if (_delayedTrafficLoadNull) {
            throw new UndefinedPrimitiveFieldException("delayedTrafficLoad");
        }

        return _delayedTrafficLoad;
    }

    public void setDelayedTrafficLoadNull()
    {
        _delayedTrafficLoadNull = true;
    }

    public boolean isDelayedTrafficLoadNull()
    {
        return _delayedTrafficLoadNull;
    }

    /**
     * Same pattern for delayedTrafficAverageDelay.
     */
    public void setDelayedTrafficAverageDelay(int delayedTrafficAverageDelay)
    {
        _delayedTrafficAverageDelay = delayedTrafficAverageDelay;
        _delayedTrafficAverageDelayNull = false;
    }

    /**
     * @return delayedTrafficAverageDelay of type int
     */
    public int getDelayedTrafficAverageDelay()
    {
        if (_delayedTrafficAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("delayedTrafficAverageDelay");
        }

        return _delayedTrafficAverageDelay;
    }

    public void setDelayedTrafficAverageDelayNull()
    {
        _delayedTrafficAverageDelayNull = true;
    }

    public boolean isDelayedTrafficAverageDelayNull()
    {
        return _delayedTrafficAverageDelayNull;
    }

    /**
     * Same pattern for standardDeviation; the int is stored as given and is not computed from the
     * other attributes anywhere in this class.
     */
    public void setStandardDeviation(int standardDeviation)
    {
        _standardDeviation = standardDeviation;
        _standardDeviationNull = false;
    }

    /**
     * @return standardDeviation of type int
     */
    public int getStandardDeviation()
    {
        if (_standardDeviationNull) {
            throw new UndefinedPrimitiveFieldException("standardDeviation");
        }

        return _standardDeviation;
    }

    public void setStandardDeviationNull()
    {
        _standardDeviationNull = true;
    }

    public boolean isStandardDeviationNull()
    {
        return _standardDeviationNull;
    }

    /**
     * Same pattern for maximumDelay; nothing here checks it against totalDelay or the averages.
     */
    public void setMaximumDelay(int maximumDelay)
    {
        _maximumDelay = maximumDelay;
        _maximumDelayNull = false;
    }

    /**
     * @return maximumDelay of type int
     */
    public int getMaximumDelay()
    {
        if (_maximumDelayNull) {
            throw new UndefinedPrimitiveFieldException("maximumDelay");
        }

        return _maximumDelay;
    }

    public void setMaximumDelayNull()
    {
        _maximumDelayNull = true;
    }

    public boolean isMaximumDelayNull()
    {
        return _maximumDelayNull;
    }

    /**
     * Same pattern for totalDelay, the last attribute in every field-by-field walk.
     */
    public void setTotalDelay(int totalDelay)
    {
        _totalDelay = totalDelay;
        _totalDelayNull = false;
    }

    /**
     * @return totalDelay of type int
     */
    public int getTotalDelay()
    {
        if (_totalDelayNull) {
            throw new UndefinedPrimitiveFieldException("totalDelay");
        }

        return _totalDelay;
    }

    public void setTotalDelayNull()
    {
        _totalDelayNull = true;
    }

    public boolean isTotalDelayNull()
    {
        return _totalDelayNull;
    }

    /**
     * Returns 0 for every instance, which keeps hashCode consistent with the field-by-field equals
     * below, because two objects that deepEquals accepts always share the same hash whatever their
     * values.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Final, so subclasses cannot change the entry point; it builds a fresh IEM EqualsContext on
     * each call, so no state is carried over between comparisons.
     */
    @Override
    public final boolean equals(Object o)
    {
        // A null argument or any object that is not a ComplexModelObject fails this instanceof
        // test and gives false without reaching deepEquals.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version used by the validate overloads that take no NMVersion, built from the
     * components 24, 0 and 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Delegates to validate(roleName, version) with CURRENT_VERSION, which then wraps the role
     * name in a ValidateContext.
     */
    @Override
    public final ClassTypeValidationError validate(String roleName)
    {
        return validate(roleName, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String roleName, NMVersion version)
    {
        // Validation through this overload always uses the default context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, roleName),
                version);
    }

    /**
     * Unlike the role-name overloads this one is not final, so a subclass may override how a
     * supplied context is validated; it only adds CURRENT_VERSION as the version.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each call starts a new IEM DeltaContext, so the visited pairs cached by the two-argument
     * delta do not survive between separate calls.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject modelObject)
    {
        return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The return type is narrowed to DepartureAdDelay, and a fresh IEM CopyContext is built for
     * each copy.
     */
    @Override
    public DepartureAdDelay copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /* Implementation */

    public boolean deepEquals(ComplexModelObject target, EqualsContext context)
    {
        // The identity test comes first, so comparing an object with itself is true without
        // touching the attribute engines; a null target is never equal to this, and a target of
        // another class leaves equals false.
        boolean equals = this == target;
        if (! equals) {
            if (target instanceof DepartureAdDelay) {
                DepartureAdDelay that = (DepartureAdDelay) target;
                // Each AttributeEngine receives both values and both Null flags, so how an unset
                // attribute compares is decided there; the && chain stops at the first attribute
                // that differs, in declaration order.
                equals = Engine.instance._casaRegulatedTrafficDemand.deepEquals(this._casaRegulatedTrafficDemand, this._casaRegulatedTrafficDemandNull, that._casaRegulatedTrafficDemand, that._casaRegulatedTrafficDemandNull, context)
                    && Engine.instance._trafficDemandAverageDelay.deepEquals(this._trafficDemandAverageDelay, this._trafficDemandAverageDelayNull, that._trafficDemandAverageDelay, that._trafficDemandAverageDelayNull, context)
                    && Engine.instance._casaRegulatedTrafficLoad.deepEquals(this._casaRegulatedTrafficLoad, this._casaRegulatedTrafficLoadNull, that._casaRegulatedTrafficLoad, that._casaRegulatedTrafficLoadNull, context)
                    && Engine.instance._generalAverageDelay.deepEquals(this._generalAverageDelay, this._generalAverageDelayNull, that._generalAverageDelay, that._generalAverageDelayNull, context)
                    && Engine.instance._delayedTrafficLoad.deepEquals(this._delayedTrafficLoad, this._delayedTrafficLoadNull, that._delayedTrafficLoad, that._delayedTrafficLoadNull, context)
                    && Engine.instance._delayedTrafficAverageDelay.deepEquals(this._delayedTrafficAverageDelay, this._delayedTrafficAverageDelayNull, that._delayedTrafficAverageDelay, that._delayedTrafficAverageDelayNull, context)
                    && Engine.instance._standardDeviation.deepEquals(this._standardDeviation, this._standardDeviationNull, that._standardDeviation, that._standardDeviationNull, context)
                    && Engine.instance._maximumDelay.deepEquals(this._maximumDelay, this._maximumDelayNull, that._maximumDelay, that._maximumDelayNull, context)
                    && Engine.instance._totalDelay.deepEquals(this._totalDelay, this._totalDelayNull, that._totalDelay, that._totalDelayNull, context)
                    ;
            }
        }
        return equals;
  }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        // Validation entry used by every other validate overload.
        ClassTypeValidationError
        error = null;
        // The first validation of this object within a context stores its error, possibly null
        // when nothing failed, and later visits in the same context return that stored result
        // instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass runs means a re-entrant validation
            // of the same object during that call takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Protected, so a subclass can extend class-level checks while validate keeps the visited
     * bookkeeping around it.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError
        error = null;
        // isSupportedBy returns true for every version in this class, so this branch never creates
        // an error here and error reaches ClassTypeEngine.add as null unless a subclass overrides
        // isSupportedBy.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected for the same version, independently of the class-level
        // result above.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class supplies no element errors and no keyed validation errors, so both are passed
        // on as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add combines the type id, the class-level error and the attribute errors
        // into the value returned to validate.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from a null list and reassigns it from each AttributeEngine.add call, so the running
     * list must be passed into every step; attributes are checked in declaration order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Each attribute engine gets the raw int, its Null flag, the context and the version, so
        // whether an unset attribute counts as an error is decided by that engine and not here.
        errors = AttributeEngine.add(errors, Engine.instance._casaRegulatedTrafficDemand.validate(_casaRegulatedTrafficDemand, _casaRegulatedTrafficDemandNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._trafficDemandAverageDelay.validate(_trafficDemandAverageDelay, _trafficDemandAverageDelayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._casaRegulatedTrafficLoad.validate(_casaRegulatedTrafficLoad, _casaRegulatedTrafficLoadNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._generalAverageDelay.validate(_generalAverageDelay, _generalAverageDelayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayedTrafficLoad.validate(_delayedTrafficLoad, _delayedTrafficLoadNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayedTrafficAverageDelay.validate(_delayedTrafficAverageDelay, _delayedTrafficAverageDelayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._standardDeviation.validate(_standardDeviation, _standardDeviationNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._maximumDelay.validate(_maximumDelay, _maximumDelayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._totalDelay.validate(_totalDelay, _totalDelayNull, context, version));
        return errors;
    }

    /**
     * Builds the copy through the no-argument constructor, which starts with every attribute
     * unset, then overwrites all attributes from this instance.
     */
    @Override
    public DepartureAdDelay deepCopy(CopyContext context)
    {
        DepartureAdDelay copy = new DepartureAdDelay();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies both the int and the Null flag of each attribute, so an unset attribute stays unset
     * in the copy and any stale int behind it is carried along; because all fields are primitives
     * the copy shares no state with the original and the context is not needed.
     */
    protected void deepCopyAttributes(DepartureAdDelay copy, CopyContext context)
    {
        copy._casaRegulatedTrafficDemand = this._casaRegulatedTrafficDemand;
        copy._casaRegulatedTrafficDemandNull = this._casaRegulatedTrafficDemandNull;
        copy._trafficDemandAverageDelay = this._trafficDemandAverageDelay;
        copy._trafficDemandAverageDelayNull = this._trafficDemandAverageDelayNull;
        copy._casaRegulatedTrafficLoad = this._casaRegulatedTrafficLoad;
        copy._casaRegulatedTrafficLoadNull = this._casaRegulatedTrafficLoadNull;
        copy._generalAverageDelay = this._generalAverageDelay;
        copy._generalAverageDelayNull = this._generalAverageDelayNull;
        copy._delayedTrafficLoad = this._delayedTrafficLoad;
        copy._delayedTrafficLoadNull = this._delayedTrafficLoadNull;
        copy._delayedTrafficAverageDelay = this._delayedTrafficAverageDelay;
        copy._delayedTrafficAverageDelayNull = this._delayedTrafficAverageDelayNull;
        copy._standardDeviation = this._standardDeviation;
        copy._standardDeviationNull = this._standardDeviationNull;
        copy._maximumDelay = this._maximumDelay;
        copy._maximumDelayNull = this._maximumDelayNull;
        copy._totalDelay = this._totalDelay;
        copy._totalDelayNull = this._totalDelayNull;
    }

    /**
     * Results are keyed on the ordered pair of this object and modelObject, so comparing the same
     * two objects again within one DeltaContext returns the stored delta.
     */
    @Override
    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> thisThatID = new IdentityPair<ModelObject>(this, modelObject);
        if (context.wasVisited(thisThatID)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(thisThatID);
        } else {
            // Marked visited before any comparison so a re-entrant delta on the same pair during
            // this call takes the cached branch.
            context.setVisited(thisThatID);
            // A missing other object is reported only as a null delta whose left side is FALSE and
            // right side TRUE, meaning this side is present and the other is null; no attributes
            // are compared.
            if (modelObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When type ids differ the delta carries only the two ids, for example this
                // TYPE_ID on the left and the other object's id on the right, and no attribute is
                // compared.
                if (!(typeId().equals(modelObject.typeId()))) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(modelObject.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on a matching type id, which was checked just above.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((DepartureAdDelay) modelObject, context);
                    // A null attribute list leaves delta null, which this method returns to mean
                    // the two objects show no attribute difference.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // The list is copied into an array of exactly its size so the
                        // ClassTypeDelta holds the attribute deltas in the order they were
                        // collected.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored as the visited details, so a pair with no difference
            // records the visit but no delta.
            if (delta != null) {
                context.setVisitedDetails(thisThatID, delta);
            }
        }
        return delta;
    }

    /**
     * Unset attributes are passed as null and set ones as boxed Integer values, so a pair where
     * this maximumDelay is unset and that maximumDelay is 7 reaches the engine as null and 7.
     */
    protected List<AttributeDelta> deltaAttributes(DepartureAdDelay that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy registered for TYPE_ID in the context decides which attributes are compared
        // and with which algorithm.
        ClassDeltaPolicy
        classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy all nine attributes are compared with each engine's own default, in
        // declaration order.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._casaRegulatedTrafficDemand.delta(this._casaRegulatedTrafficDemandNull ? null : this._casaRegulatedTrafficDemand, that._casaRegulatedTrafficDemandNull ? null : that._casaRegulatedTrafficDemand, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._trafficDemandAverageDelay.delta(this._trafficDemandAverageDelayNull ? null : this._trafficDemandAverageDelay, that._trafficDemandAverageDelayNull ? null : that._trafficDemandAverageDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._casaRegulatedTrafficLoad.delta(this._casaRegulatedTrafficLoadNull ? null : this._casaRegulatedTrafficLoad, that._casaRegulatedTrafficLoadNull ? null : that._casaRegulatedTrafficLoad, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._generalAverageDelay.delta(this._generalAverageDelayNull ? null : this._generalAverageDelay, that._generalAverageDelayNull ? null : that._generalAverageDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayedTrafficLoad.delta(this._delayedTrafficLoadNull ? null : this._delayedTrafficLoad, that._delayedTrafficLoadNull ? null : that._delayedTrafficLoad, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayedTrafficAverageDelay.delta(this._delayedTrafficAverageDelayNull ? null : this._delayedTrafficAverageDelay, that._delayedTrafficAverageDelayNull ? null : that._delayedTrafficAverageDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._standardDeviation.delta(this._standardDeviationNull ? null : this._standardDeviation, that._standardDeviationNull ? null : that._standardDeviation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._maximumDelay.delta(this._maximumDelayNull ? null : this._maximumDelay, that._maximumDelayNull ? null : that._maximumDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._totalDelay.delta(this._totalDelayNull ? null : this._totalDelay, that._totalDelayNull ? null : that._totalDelay, context));
        } else {
            // With a policy, an attribute the policy does not contain is skipped and adds nothing
            // to the list; a contained one is compared with the algorithm the policy gives for it.
            if (!classPolicy.containsAttribute(Attributes.casaRegulatedTrafficDemand)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.casaRegulatedTrafficDemand);
                deltas = AttributeEngine.add(deltas, Engine.instance._casaRegulatedTrafficDemand.delta(this._casaRegulatedTrafficDemandNull ? null : this._casaRegulatedTrafficDemand, that._casaRegulatedTrafficDemandNull ? null : that._casaRegulatedTrafficDemand, algorithm, context));
            }
            // Same policy test for trafficDemandAverageDelay.
            if (!classPolicy.containsAttribute(Attributes.trafficDemandAverageDelay)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficDemandAverageDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._trafficDemandAverageDelay.delta(this._trafficDemandAverageDelayNull ? null : this._trafficDemandAverageDelay, that._trafficDemandAverageDelayNull ? null : that._trafficDemandAverageDelay, algorithm, context));
            }
            // Same policy test for casaRegulatedTrafficLoad.
            if (!classPolicy.containsAttribute(Attributes.casaRegulatedTrafficLoad)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.casaRegulatedTrafficLoad);
                deltas = AttributeEngine.add(deltas, Engine.instance._casaRegulatedTrafficLoad.delta(this._casaRegulatedTrafficLoadNull ? null : this._casaRegulatedTrafficLoad, that._casaRegulatedTrafficLoadNull ? null : that._casaRegulatedTrafficLoad, algorithm, context));
            }
            // Same policy test for generalAverageDelay.
            if (!classPolicy.containsAttribute(Attributes.generalAverageDelay)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.generalAverageDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._generalAverageDelay.delta(this._generalAverageDelayNull ? null : this._generalAverageDelay, that._generalAverageDelayNull ? null : that._generalAverageDelay, algorithm, context));
            }
            // Same policy test for delayedTrafficLoad.
            if (!classPolicy.containsAttribute(Attributes.delayedTrafficLoad)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayedTrafficLoad);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayedTrafficLoad.delta(this._delayedTrafficLoadNull ? null : this._delayedTrafficLoad, that._delayedTrafficLoadNull ? null : that._delayedTrafficLoad, algorithm, context));
            }
            // Same policy test for delayedTrafficAverageDelay.
            if (!classPolicy.containsAttribute(Attributes.delayedTrafficAverageDelay)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayedTrafficAverageDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayedTrafficAverageDelay.delta(this._delayedTrafficAverageDelayNull ? null : this._delayedTrafficAverageDelay, that._delayedTrafficAverageDelayNull ? null : that._delayedTrafficAverageDelay, algorithm, context));
            }
            // Same policy test for standardDeviation.
            if (!classPolicy.containsAttribute(Attributes.standardDeviation)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.standardDeviation);
                deltas = AttributeEngine.add(deltas, Engine.instance._standardDeviation.delta(this._standardDeviationNull ? null : this._standardDeviation, that._standardDeviationNull ? null : that._standardDeviation, algorithm, context));
            }
            // Same policy test for maximumDelay.
            if (!classPolicy.containsAttribute(Attributes.maximumDelay)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maximumDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._maximumDelay.delta(this._maximumDelayNull ? null : this._maximumDelay, that._maximumDelayNull ? null : that._maximumDelay, algorithm, context));
            }
            // Same policy test for totalDelay; if the policy contains none of the nine attributes
            // the list stays null.
            if (!classPolicy.containsAttribute(Attributes.totalDelay)) {
            } else {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.totalDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._totalDelay.delta(this._totalDelayNull ? null : this._totalDelay, that._totalDelayNull ? null : that._totalDelay, algorithm, context));
            }
        }
        // Null when no attribute produced a delta, which delta treats as no difference.
        return deltas;
    }

    /**
     * Names the nine attributes in the same order as the fields; the constants label each
     * AttributeEngine and are the keys looked up in a ClassDeltaPolicy.
     */
    public static enum Attributes  implements Versioned
    {
        casaRegulatedTrafficDemand,
        trafficDemandAverageDelay,
        casaRegulatedTrafficLoad,
        generalAverageDelay,
        delayedTrafficLoad,
        delayedTrafficAverageDelay,
        standardDeviation,
        maximumDelay,
        totalDelay,
        ;

        /**
        * Determines if the identified element is supported by the version passed as argument.
        * @param version the version.
        * @return always {@code true}.
        */
        public boolean isSupportedBy(NMVersion version){
            // no version restriction on these attributes
            return true;
        }
    }

    /**
     * Returns true for every version, so validateClass never reports an unsupported version for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        // no version restriction on this class
        return true;
    }

    /**
     * The class engine.
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * The singleton instance.
         */
        public static final Engine instance = new Engine(DepartureAdDelay.class, false, false);
        /**
         * One engine per attribute, built in initialise; they stay null until initialise has run,
         * and every deepEquals, validate and delta call on DepartureAdDelay dereferences them
         * through Engine.instance.
         */
        public AttributeEngine<Attributes> _casaRegulatedTrafficDemand;
        public AttributeEngine<Attributes> _trafficDemandAverageDelay;
        public AttributeEngine<Attributes> _casaRegulatedTrafficLoad;
        public AttributeEngine<Attributes> _generalAverageDelay;
        public AttributeEngine<Attributes> _delayedTrafficLoad;
        public AttributeEngine<Attributes> _delayedTrafficAverageDelay;
        public AttributeEngine<Attributes> _standardDeviation;
        public AttributeEngine<Attributes> _maximumDelay;
        public AttributeEngine<Attributes> _totalDelay;


        /**
         * Protected so that only this class and its subclasses create engines; the public instance
         * is built with both the abstract and the final flag set to false.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast lets the wildcard type reach the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass setup runs before any attribute engine is built.
            super.initialise();
            // A single set instance is shared by all nine attribute engines, unlike the two maps,
            // which are created afresh for each attribute.
            HashSet<
            selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<
            selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // casaRegulatedTrafficDemand, casaRegulatedTrafficLoad and delayedTrafficLoad wrap
            // FlightRateEngine, while the other six attributes wrap TimeElapsedEngine.
            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            // The maps are left empty, so no validation context replaces this attribute's default
            // engine or presence rule.
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Raw construction of the engine for casaRegulatedTrafficDemand from its constant, the
            // false flag, the default engine, the two empty maps and the shared set.
            _casaRegulatedTrafficDemand = new AttributeEngine(
                                                               Attributes.casaRegulatedTrafficDemand,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);


            // The variables are reassigned before each attribute, so every attribute gets its own
            // engine and map instances and none of them is shared between attributes.
            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Engine for trafficDemandAverageDelay built over TimeElapsedEngine.
            _trafficDemandAverageDelay = new AttributeEngine(
                                                               Attributes.trafficDemandAverageDelay,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);


            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Engine for casaRegulatedTrafficLoad built over FlightRateEngine.
            _casaRegulatedTrafficLoad = new AttributeEngine(
                                                               Attributes.casaRegulatedTrafficLoad,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);


            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Engine for generalAverageDelay built over TimeElapsedEngine.
            _generalAverageDelay = new AttributeEngine(
                                                               Attributes.generalAverageDelay,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);


            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Engine for delayedTrafficLoad built over FlightRateEngine.
            _delayedTrafficLoad = new AttributeEngine(
                                                               Attributes.delayedTrafficLoad,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);


            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Engine for delayedTrafficAverageDelay built over TimeElapsedEngine.
            _delayedTrafficAverageDelay = new AttributeEngine(
                                                               Attributes.delayedTrafficAverageDelay,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);


            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Engine for standardDeviation built over TimeElapsedEngine.
            _standardDeviation = new AttributeEngine(
                                                               Attributes.standardDeviation,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);


            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Engine for maximumDelay built over TimeElapsedEngine.
            _maximumDelay = new AttributeEngine(
                                                               Attributes.maximumDelay,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);


            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<
            selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Engine for totalDelay built over TimeElapsedEngine, the last of the nine fields to
            // be assigned.
            _totalDelay = new AttributeEngine(
                                                               Attributes.totalDelay,
                                                               false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);

        }

        /**
         * Returns a new instance with all nine attributes unset, the same starting state deepCopy
         * fills in.
         */
        @Override
        public DepartureAdDelay create()
        {
            return new DepartureAdDelay();
        }
    }
}
