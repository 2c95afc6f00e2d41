package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Generated class for 'DbrAtfcmSystemInfo'
 */
public class DbrAtfcmSystemInfo
    extends Reply
{

    public static final String TYPE_ID = "_atfcm_DbrAtfcmSystemInfo";
    private static final long serialVersionUID = 1L;
    private Date _dayOfTraffic;
    private DateTime _predictCutOffDateTime;
    private StatusYesNo _planTransferred;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so two distinct instances with equal fields are
        // still different delta identities.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Calls made from this class or its direct superclass get this type's id; calls from any
        // other class go to the superclass lookup.
        if ((invokerClass == DbrAtfcmSystemInfo.class) || (invokerClass == DbrAtfcmSystemInfo.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Sets the value of the dayOfTraffic field.
     *
     * @param dayOfTraffic the value of the dayOfTraffic field.
     */
    public void setDayOfTraffic(Date dayOfTraffic) {
        this._dayOfTraffic = dayOfTraffic;
    }

    /**
     * Returns the value of the dayOfTraffic field.
     *
     * @return the value of the dayOfTraffic field.
     */
    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    /**
     * Sets the value of the predictCutOffDateTime field.
     *
     * @param predictCutOffDateTime the value of the predictCutOffDateTime field.
     */
    public void setPredictCutOffDateTime(DateTime predictCutOffDateTime) {
        this._predictCutOffDateTime = predictCutOffDateTime;
    }

    /**
     * Returns the value of the predictCutOffDateTime field.
     *
     * @return the value of the predictCutOffDateTime field.
     */
    public DateTime getPredictCutOffDateTime() {
        return _predictCutOffDateTime;
    }

    /**
     * Sets the value of the planTransferred field.
     *
     * @param planTransferred the value of the planTransferred field.
     */
    public void setPlanTransferred(StatusYesNo planTransferred) {
        this._planTransferred = planTransferred;
    }

    /**
     * Returns the value of the planTransferred field.
     *
     * @return the value of the planTransferred field.
     */
    public StatusYesNo getPlanTransferred() {
        return _planTransferred;
    }

    /**
     * Returns the hash code for this object.
     *
     * @return a hash code for this object.
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The three fields of this class do not add to the hash, so objects that differ only in
        // them hash alike.
        int code = super.hashCode();

        return code;
    }

    /**
     * Returns a copy of this object.
     *
     * @return a copy of this object.
     */
    @Override
    public DbrAtfcmSystemInfo copy() {
        // Each call makes a fresh IEM copy context, so nothing is shared with other copy
        // operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines if two objects of type DbrAtfcmSystemInfo are equal.
     *
     * @param o       the object to compare.
     * @param context the equals context.
     * @return <code>true</code> if the two objects are equal, otherwise <code>false</code>.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // The superclass fields are compared first; the instanceof check keeps the cast below from
        // failing on another type.
        if (!equals && super.deepEquals(o, context) && o instanceof DbrAtfcmSystemInfo) {
            DbrAtfcmSystemInfo that = (DbrAtfcmSystemInfo) o;
            // The three fields are compared in declaration order and the comparison stops at the
            // first mismatch.
            equals = (Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context)) &&
                     (Engine.instance._predictCutOffDateTime.deepEquals(this._predictCutOffDateTime,
                                                                        that._predictCutOffDateTime,
                                                                        context)) &&
                     (Engine.instance._planTransferred.deepEquals(this._planTransferred, that._planTransferred, context));
        }
        return equals;
    }

    /**
     * Validates this object.
     *
     * @param context the validation context.
     * @param version the version of NMFE.
     * @return a ClassTypeValidationError containing details of the validation
     *         failure, or <code>null</code> if no error.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The visited check keeps a reference cycle from recursing forever: a second visit returns
        // the stored result instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a cycle back to it during
            // validation takes the cached branch above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate this object.
     *
     * @param context the validation context.
     * @param version the version of NMFE.
     * @return a ClassTypeValidationError containing details of the validation
     *         failure, or <code>null</code> if no error.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Both are null, so only superclass and attribute errors reach the combined result.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validate the attributes for this object.
     *
     * @param context the validation context.
     * @param version the version of NMFE.
     * @return a List of AttributeValidationError objects, or <code>null</code> if
     *         no attribute validation errors exist.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list stays null while no attribute reports an error, and null is returned when all
        // three pass.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                                     Engine.instance._dayOfTraffic.validate(this._dayOfTraffic, context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._predictCutOffDateTime.validate(this._predictCutOffDateTime,
                                                                                     context,
                                                                                     version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._planTransferred.validate(this._planTransferred, context, version));
        return errors;
    }

    /**
     * Returns a deep copy of this object.
     *
     * @param context the copy context.
     * @return a deep copy of this object.
     */
    @Override
    public DbrAtfcmSystemInfo deepCopy(CopyContext context) {
        DbrAtfcmSystemInfo copy = new DbrAtfcmSystemInfo();
        // The new instance is filled in place, so superclass and subclass attributes end up on the
        // same object.
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copies the attributes for this object.
     *
     * @param copy    the deep copy of the object.
     * @param context the copy context
     */
    protected void deepCopyAttributes(DbrAtfcmSystemInfo copy, CopyContext context) {
        // Superclass attributes are copied before this class's own fields.
        super.deepCopyAttributes(copy, context);
        // Each cast assumes the attribute engine returns a copy of the field's own type.
        copy._dayOfTraffic =
                (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
        copy._predictCutOffDateTime =
                (DateTime) Engine.instance._predictCutOffDateTime.deepCopy(this._predictCutOffDateTime, context);
        copy._planTransferred =
                (StatusYesNo) Engine.instance._planTransferred.deepCopy(this._planTransferred, context);
    }

    /**
     * Returns a list of differences between this object and the provided object.
     *
     * @param o       the object to diff with.
     * @param context the delta context.
     * @return a list of differences between this object and the provided object.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair of objects, so comparing this object with another one is
        // cached separately from comparing it with a third.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute is compared, so a cycle through this
            // pair returns stored details instead of recursing.
            context.setVisited(identityPair);
            // A null counterpart is reported as a null delta: left false because this side exists,
            // right true because the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids being equal.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrAtfcmSystemInfo) o, context);
                // When no attribute differs, the delta stays null and no delta is reported for
                // this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Creates deltas for this objects attributes.
     *
     * @param o       the object to delta with.
     * @param context the delta context.
     * @return a List of AttributeDelta objects, or <code>null</code> if no attribute
     *         deltas exist.
     */
    protected List<AttributeDelta> deltaAttributes(DbrAtfcmSystemInfo o, DeltaContext context) {
        // Superclass attribute deltas come first in the list, ahead of this class's own.
        List<AttributeDelta> deltas = super.deltaAttributes(o, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy for this type, all three fields are compared with their default
        // algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, o._dayOfTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._predictCutOffDateTime.delta(this._predictCutOffDateTime, o._predictCutOffDateTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._planTransferred.delta(this._planTransferred, o._planTransferred, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives for it; unlisted attributes never show up as differences.
            if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._dayOfTraffic.delta(this._dayOfTraffic,
                                                                                 o._dayOfTraffic,
                                                                                 algorithm,
                                                                                 context));
            }
            if (classPolicy.containsAttribute(Attributes.predictCutOffDateTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.predictCutOffDateTime);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._predictCutOffDateTime.delta(this._predictCutOffDateTime,
                                                                                          o._predictCutOffDateTime,
                                                                                          algorithm,
                                                                                          context));
            }
            if (classPolicy.containsAttribute(Attributes.planTransferred)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.planTransferred);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._planTransferred.delta(this._planTransferred,
                                                                                    o._planTransferred,
                                                                                    algorithm,
                                                                                    context));
            }
        }
        return deltas;
    }

    /**
     * Attributes enumeration for DbrAtfcmSystemInfo
     */
    public enum Attributes
        implements Versioned
    {

        /**
         * The 'timeStamp' attribute
         */
        timeStamp,
        /**
         * The 'error' attribute
         */
        error,
        /**
         * The 'dayOfTraffic' attribute
         */
        dayOfTraffic,
        /**
         * The 'predictCutOffDateTime' attribute
         */
        predictCutOffDateTime,
        /**
         * The 'planTransferred' attribute
         */
        planTransferred;

        /**
         * Determines the compatibility of a version of NM with an attribute.
         *
         * @param version the version of NM to test.
         * @return <code>true</code> if the version of NM is compatible with the
         *         attribute, otherwise <code>false</code>.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is accepted for every NM version.
            return true;
        }
    }

    /**
     * Determines the compatibility of a version of NM with the DbrAtfcmSystemInfo
     * class.
     *
     * @param version the version of NM to test.
     * @return <code>true</code> if the version of NM is compatible with the
     *         DbrAtfcmSystemInfo, otherwise <code>false</code>.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // This class is accepted for every NM version.
        return true;
    }

    /**
     * Engine for the generated class DbrAtfcmSystemInfo.
     */
    public static class Engine
        extends Reply.Engine
    {

        /**
         * Engine instance.
         */
        public static final Engine instance = new Engine(DbrAtfcmSystemInfo.class, false, false);
        /**
         * These engines are assigned in initialise; before that they are null, and the instance
         * methods above would fail on them.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _predictCutOffDateTime;
        public AttributeEngine<Attributes> _planTransferred;

        /**
         * Creates an Engine for the generated class DbrAtfcmSystemInfo.
         *
         * @param type the type represented by this engine.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The flags state whether the represented type is abstract or final; instance passes
            // false for both.
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises this engine for the class DbrAtfcmSystemInfo.
         */
        @Override
        protected void initialise() {
            // Superclass initialisation runs first, before this class's attribute engines are
            // built.
            super.initialise();

            // One set of affecting contexts is shared by all attribute engines
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            //Construct dayOfTraffic engine
            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            // Empty maps register no context-specific engine or optionality for dayOfTraffic, so
            // its default engine applies everywhere.
            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            this._dayOfTraffic =
                new  AttributeEngine<Attributes>(Attributes.dayOfTraffic,
                                                 false,
                                                 defaultEngine,
                                                 contextualEngines,
                                                 contextualOptionality,
                                                 affectingContexts);

            //Construct predictCutOffDateTime engine
            TypeEngine defaultEngine1 = new ClassTypeEngine(DateTime.Engine.instance);
            // As with dayOfTraffic, empty maps leave the default DateTime engine in force for
            // every context.
            Map<ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<ValidationContext, AttributePresence>();
            this._predictCutOffDateTime =
                new  AttributeEngine<Attributes>(Attributes.predictCutOffDateTime,
                                                 false,
                                                 defaultEngine1,
                                                 contextualEngines1,
                                                 contextualOptionality1,
                                                 affectingContexts);

            //Construct planTransferred engine
            TypeEngine defaultEngine2 = new EnumTypeEngine(StatusYesNo.Engine.instance);
            // The status is handled by an enum engine, where the two dates above use class
            // engines.
            Map<ValidationContext, TypeEngine> contextualEngines2 =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality2 =
                new HashMap<ValidationContext, AttributePresence>();
            this._planTransferred =
                new  AttributeEngine<Attributes>(Attributes.planTransferred,
                                                 false,
                                                 defaultEngine2,
                                                 contextualEngines2,
                                                 contextualOptionality2,
                                                 affectingContexts);
        }

        /**
         * Creates a new DbrAtfcmSystemInfo object.
         *
         * @return a new DbrAtfcmSystemInfo object.
         */
        @Override
        public DbrAtfcmSystemInfo create() {
            // The engine returns a new instance with all three fields null.
            return new DbrAtfcmSystemInfo();
        }
    }
}
