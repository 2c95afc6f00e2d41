/*
 * Defines an airspace state update that adds twelve optional update attributes to those inherited
 * from AirspaceStateUpdate, and ties each one to a per-attribute engine held by the singleton
 * Engine. Equality, validation, deep copy and delta each handle the superclass's part first. They
 * then walk the twelve attributes in the same fixed order, passing each value to its
 * AttributeEngine in Engine.instance. Validation and delta record visited objects or object pairs
 * in their context, so an object reached again through a shared or cyclic reference reuses its
 * stored result instead of being processed again. The Engine's attribute fields stay null until
 * initialise assigns them, so every per-attribute operation depends on that call having run.
 */
package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.ExtSpecialDayTimeTableArrayUpdate;
import selveria.cfmu.cua.domain.env.update.RsaActivationArrayUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RsaStateUpdate extends AirspaceStateUpdate {

    /**
     * Serial version for Java serialization; changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared against the other object's typeId() in delta, and used as the
     * key for this class's delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_update_as_RsaStateUpdate";

    /**
     * Names the attributes that a ClassDeltaPolicy can select; Engine.initialise passes one
     * constant to each AttributeEngine. The first two constants have no field in this class, and
     * the other twelve match the fields below one to one.
     */
    public static enum Attributes implements Versioned {
        period,
        capacity,
        activation,
        availability,
        during,
        flexibleUse,
        fuaLevel1,
        fuaLevel2,
        fuaLevel3,
        defaultForActivation,
        offloadCDRs,
        nearbyCDRs,
        notAffectedCdrs,
        spaceBlocks;

        /**
         * The version argument is not read, so every constant answers true for any version, null
         * included.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------------------
    // ATTRIBUTES
    // -----------------------------------------------------------------------------------------------------------------------------------
    private RsaActivationArrayUpdate _activation;
    private ExtSpecialDayTimeTableArrayUpdate _availability;
    private BooleanUpdate _during;
    private BooleanUpdate _flexibleUse;
    private BooleanUpdate _fuaLevel1;
    private BooleanUpdate _fuaLevel2;
    private BooleanUpdate _fuaLevel3;
    private BooleanUpdate _defaultForActivation;
    /**
     * CdrInfoArrayUpdate and SpaceBlockArrayUpdate are not imported, so they resolve to types in
     * this same package.
     */
    private CdrInfoArrayUpdate _offloadCDRs;
    private CdrInfoArrayUpdate _nearbyCDRs;
    private CdrInfoArrayUpdate _notAffectedCdrs;
    private SpaceBlockArrayUpdate _spaceBlocks;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Uses the instance itself as its delta identity rather than any derived key.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when the invoker is this class or its direct superclass, and otherwise
        // defers to the inherited lookup. For example, typeId(RsaStateUpdate.class) and
        // typeId(AirspaceStateUpdate.class) both give TYPE_ID, while any other class goes to
        // super.typeId.
        return ((invokerClass == RsaStateUpdate.class) || (invokerClass == RsaStateUpdate.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Ignores the version and always reports support.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Each setter stores the given reference as is, null included, with no check until validate
     * runs. The object is shared, not copied, so later changes to it show through this update.
     */
    public void setActivation(RsaActivationArrayUpdate _activation) {
        this._activation = _activation;
    }

    public RsaActivationArrayUpdate getActivation() {
        return _activation;
    }

    public void setAvailability(ExtSpecialDayTimeTableArrayUpdate _availability) {
        this._availability = _availability;
    }

    public ExtSpecialDayTimeTableArrayUpdate getAvailability() {
        return _availability;
    }

    public void setDuring(BooleanUpdate _during) {
        this._during = _during;
    }

    public BooleanUpdate getDuring() {
        return _during;
    }

    public void setFlexibleUse(BooleanUpdate _flexibleUse) {
        this._flexibleUse = _flexibleUse;
    }

    public BooleanUpdate getFlexibleUse() {
        return _flexibleUse;
    }

    public void setFuaLevel1(BooleanUpdate _fuaLevel1) {
        this._fuaLevel1 = _fuaLevel1;
    }

    public BooleanUpdate getFuaLevel1() {
        return _fuaLevel1;
    }

    public void setFuaLevel2(BooleanUpdate _fuaLevel2) {
        this._fuaLevel2 = _fuaLevel2;
    }

    public BooleanUpdate getFuaLevel2() {
        return _fuaLevel2;
    }

    public void setFuaLevel3(BooleanUpdate _fuaLevel3) {
        this._fuaLevel3 = _fuaLevel3;
    }

    public BooleanUpdate getFuaLevel3() {
        return _fuaLevel3;
    }

    public void setDefaultForActivation(
            BooleanUpdate _defaultForActivation) {
        this._defaultForActivation = _defaultForActivation;
    }

    public BooleanUpdate getDefaultForActivation() {
        return _defaultForActivation;
    }

    public void setOffloadCDRs(CdrInfoArrayUpdate _offloadCDRs) {
        this._offloadCDRs = _offloadCDRs;
    }

    public CdrInfoArrayUpdate getOffloadCDRs() {
        return _offloadCDRs;
    }

    public void setNearbyCDRs(CdrInfoArrayUpdate _nearbyCDRs) {
        this._nearbyCDRs = _nearbyCDRs;
    }

    public CdrInfoArrayUpdate getNearbyCDRs() {
        return _nearbyCDRs;
    }

    public void setNotAffectedCdrs(CdrInfoArrayUpdate _notAffectedCdrs) {
        this._notAffectedCdrs = _notAffectedCdrs;
    }

    public CdrInfoArrayUpdate getNotAffectedCdrs() {
        return _notAffectedCdrs;
    }

    public void setSpaceBlocks(SpaceBlockArrayUpdate _spaceBlocks) {
        this._spaceBlocks = _spaceBlocks;
    }

    public SpaceBlockArrayUpdate getSpaceBlocks() {
        return _spaceBlocks;
    }

    // ---------------------------------------------------------------------------------------------------------------------------
    // OBJECT
    // ---------------------------------------------------------------------------------------------------------------------------

    @Override
    public int hashCode() {
        // Only the inherited hash is used, so two updates that differ only in the twelve
        // attributes of this class hash the same.
        int code = super.hashCode();
        return code;
    }

    // ---------------------------------------------------------------------------------------------------------------------------
    // COPY
    // ---------------------------------------------------------------------------------------------------------------------------

    @Override
    public RsaStateUpdate copy() {
        // Starts a fresh CopyContext for the IEM exchange model on every call. To share one
        // context across several copies, call deepCopy directly.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // ---------------------------------------------------------------------------------------------------------------------------
    // EQUALS
    // ---------------------------------------------------------------------------------------------------------------------------

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // Identical references count as equal straight away, without calling super.deepEquals or
        // any attribute engine.
        boolean equals = this == o;
        // The superclass comparison runs before the instanceof test, so inherited attributes are
        // checked first. The instanceof test then guards the cast below.
        if (!equals && super.deepEquals(o, context) && o instanceof RsaStateUpdate) {

            RsaStateUpdate that = (RsaStateUpdate) o;

            // Each attribute is compared by its own engine in declaration order. The && chain
            // stops at the first mismatch, so later engines are not called once a difference is
            // found.
            equals = (Engine.instance._activation.deepEquals(this._activation, that._activation, context)) &&
                    (Engine.instance._availability.deepEquals(this._availability, that._availability, context)) &&
                    (Engine.instance._during.deepEquals(this._during, that._during, context)) &&
                    (Engine.instance._flexibleUse.deepEquals(this._flexibleUse, that._flexibleUse, context)) &&
                    (Engine.instance._fuaLevel1.deepEquals(this._fuaLevel1, that._fuaLevel1, context)) &&
                    (Engine.instance._fuaLevel2.deepEquals(this._fuaLevel2, that._fuaLevel2, context)) &&
                    (Engine.instance._fuaLevel3.deepEquals(this._fuaLevel3, that._fuaLevel3, context)) &&
                    (Engine.instance._defaultForActivation.deepEquals(this._defaultForActivation, that._defaultForActivation, context)) &&
                    (Engine.instance._offloadCDRs.deepEquals(this._offloadCDRs, that._offloadCDRs, context)) &&
                    (Engine.instance._nearbyCDRs.deepEquals(this._nearbyCDRs, that._nearbyCDRs, context)) &&
                    (Engine.instance._notAffectedCdrs.deepEquals(this._notAffectedCdrs, that._notAffectedCdrs, context)) &&
                    (Engine.instance._spaceBlocks.deepEquals(this._spaceBlocks, that._spaceBlocks, context));
        }

        return equals;
    }

    // ---------------------------------------------------------------------------------------------------------------------------
    // VALIDATION
    // ---------------------------------------------------------------------------------------------------------------------------

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking the object before validateClass means that a reference path leading back to
            // this object during attribute validation takes the visited branch instead of
            // recursing without end.
            context.setVisited(this);
            error = this.validateClass(context, version);
            // The stored result may be null, and later visits in this context get that same value.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the inherited class errors with this class's attribute errors under typeId(). No
        // element-level errors or keyed error maps are supplied here, so both of those arguments
        // stay null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is replaced by whatever AttributeEngine.add returns, so each
        // line must reassign it or that attribute's errors are lost.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._activation.validate(this._activation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._availability.validate(this._availability, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._during.validate(this._during, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flexibleUse.validate(this._flexibleUse, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fuaLevel1.validate(this._fuaLevel1, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fuaLevel2.validate(this._fuaLevel2, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fuaLevel3.validate(this._fuaLevel3, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._defaultForActivation.validate(this._defaultForActivation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._offloadCDRs.validate(this._offloadCDRs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nearbyCDRs.validate(this._nearbyCDRs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._notAffectedCdrs.validate(this._notAffectedCdrs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._spaceBlocks.validate(this._spaceBlocks, context, version));

        return errors;
    }

    // ---------------------------------------------------------------------------------------------------------------------------
    // DEEP-COPY
    // ---------------------------------------------------------------------------------------------------------------------------

    public RsaStateUpdate deepCopy(CopyContext context) {
        // Always creates an RsaStateUpdate itself, so a subclass must override deepCopy to get
        // copies of its own type.
        RsaStateUpdate copy = new RsaStateUpdate();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RsaStateUpdate copy, CopyContext context) {

        // Inherited attributes are copied into the same target before this class's twelve are
        // filled in.
        super.deepCopyAttributes(copy, context);

        // Every attribute goes through its own engine with the same context. Each cast assumes the
        // engine gives back the value type of the field it copies.
        copy._activation = (RsaActivationArrayUpdate) Engine.instance._activation.deepCopy(this._activation, context);
        copy._availability = (ExtSpecialDayTimeTableArrayUpdate) Engine.instance._availability.deepCopy(this._availability, context);
        copy._during = (BooleanUpdate) Engine.instance._during.deepCopy(this._during, context);
        copy._flexibleUse = (BooleanUpdate) Engine.instance._flexibleUse.deepCopy(this._flexibleUse, context);
        copy._fuaLevel1 = (BooleanUpdate) Engine.instance._fuaLevel1.deepCopy(this._fuaLevel1, context);
        copy._fuaLevel2 = (BooleanUpdate) Engine.instance._fuaLevel2.deepCopy(this._fuaLevel2, context);
        copy._fuaLevel3 = (BooleanUpdate) Engine.instance._fuaLevel3.deepCopy(this._fuaLevel3, context);
        copy._defaultForActivation = (BooleanUpdate) Engine.instance._defaultForActivation.deepCopy(this._defaultForActivation, context);
        copy._offloadCDRs = (CdrInfoArrayUpdate) Engine.instance._offloadCDRs.deepCopy(this._offloadCDRs,
                context);
        copy._nearbyCDRs = (CdrInfoArrayUpdate) Engine.instance._nearbyCDRs.deepCopy(this._nearbyCDRs,
                context);
        copy._notAffectedCdrs = (CdrInfoArrayUpdate) Engine.instance._notAffectedCdrs.deepCopy(this._notAffectedCdrs,
                context);
        copy._spaceBlocks = (SpaceBlockArrayUpdate) Engine.instance._spaceBlocks.deepCopy(this._spaceBlocks,
                context);
    }

    // -----------------------------------------------------------------------------------------------------------------------------------
    // DELTA
    // -----------------------------------------------------------------------------------------------------------------------------------

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // Visits are tracked per pair of objects, not per object, so comparing this update against
        // two different objects is done twice.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before in this context returns its stored delta instead of being compared
        // again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before the attribute walk, so a cycle that leads back to the same
            // pair lands in the branch above.
            context.setVisited(identityPair);

            // When the other side is null, the delta holds only a null marker with left FALSE and
            // right TRUE, meaning this side is present and the other is null. No attributes are
            // compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the matching type id above to mean the other object is an
                // RsaStateUpdate.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RsaStateUpdate) o, context);
                // A null list means neither the superclass nor any attribute reported a
                // difference. The result then stays null, and nothing is stored for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    // Converts the collected list to the array form the delta object holds,
                    // keeping the order in which the deltas were added.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RsaStateUpdate that, DeltaContext context) {
        // delta from the super class
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by TYPE_ID. With no policy, all twelve attributes are compared
        // using each engine's default delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(_activation, that._activation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._during.delta(_during, that._during, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(_flexibleUse, that._flexibleUse, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel1.delta(_fuaLevel1, that._fuaLevel1, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel2.delta(_fuaLevel2, that._fuaLevel2, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel3.delta(_fuaLevel3, that._fuaLevel3, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(_defaultForActivation, that._defaultForActivation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._offloadCDRs.delta(_offloadCDRs, that._offloadCDRs,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nearbyCDRs.delta(_nearbyCDRs, that._nearbyCDRs,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._notAffectedCdrs.delta(_notAffectedCdrs, that._notAffectedCdrs,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._spaceBlocks.delta(_spaceBlocks, that._spaceBlocks,
                    context));
        }
        else { // with an explicit policy for this class we will get our attributes deltas according to this policy
            // With a policy, only the attributes it contains are compared, each using the
            // algorithm the policy gives for it. Attributes left out of the policy are skipped, so
            // changes to them never appear in the delta. For example, a policy naming only during
            // and spaceBlocks yields at most those two deltas here, plus whatever the superclass
            // contributes.
            TypeDeltaAlgorithm algorithm;

            // The same containsAttribute then getTypeDeltaAlgorithm pattern repeats for each
            // attribute below, with the algorithm variable reused.
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.activation)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.activation);
                deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(_activation, that._activation,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.availability)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.availability);
                deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.during)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.during);
                deltas = AttributeEngine.add(deltas, Engine.instance._during.delta(_during, that._during, algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.flexibleUse)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.flexibleUse);
                deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(_flexibleUse, that._flexibleUse,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.fuaLevel1)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.fuaLevel1);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel1.delta(_fuaLevel1, that._fuaLevel1,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.fuaLevel2)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.fuaLevel2);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel2.delta(_fuaLevel2, that._fuaLevel2,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.fuaLevel3)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.fuaLevel3);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel3.delta(_fuaLevel3, that._fuaLevel3,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.defaultForActivation)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.defaultForActivation);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(_defaultForActivation, that._defaultForActivation,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.offloadCDRs)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.offloadCDRs);
                // Same pattern for the three CdrInfoArrayUpdate attributes and spaceBlocks below,
                // each still needing its own reassignment of the list.
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._offloadCDRs.delta(_offloadCDRs, that._offloadCDRs,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.nearbyCDRs)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.nearbyCDRs);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._nearbyCDRs.delta(_nearbyCDRs, that._nearbyCDRs,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.notAffectedCdrs)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.notAffectedCdrs);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._notAffectedCdrs.delta(_notAffectedCdrs, that._notAffectedCdrs,
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(RsaStateUpdate.Attributes.spaceBlocks)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RsaStateUpdate.Attributes.spaceBlocks);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._spaceBlocks.delta(_spaceBlocks, that._spaceBlocks,
                                algorithm, context));
            }
        }

        // The result may be null when no delta was added, which tells delta to report no
        // difference.
        return deltas;
    }

    // ---------------------------------------------------------------------------------------------------------------------------
    // ENGINE
    // ---------------------------------------------------------------------------------------------------------------------------

    public static class Engine extends AirspaceStateUpdate.Engine {

        /**
         * Singleton built when the class is initialised, marked neither abstract nor final. Every
         * method of RsaStateUpdate reaches its attribute engines through this one instance.
         */
        public static final Engine instance = new Engine(RsaStateUpdate.class, false, false);

        /**
         * The twelve attribute engine fields have no initialisers, so they are null until
         * initialise assigns them.
         */
        public AttributeEngine<RsaStateUpdate.Attributes> _activation;
        public AttributeEngine<RsaStateUpdate.Attributes> _availability;
        public AttributeEngine<RsaStateUpdate.Attributes> _during;
        public AttributeEngine<RsaStateUpdate.Attributes> _flexibleUse;
        public AttributeEngine<RsaStateUpdate.Attributes> _fuaLevel1;
        public AttributeEngine<RsaStateUpdate.Attributes> _fuaLevel2;
        public AttributeEngine<RsaStateUpdate.Attributes> _fuaLevel3;
        public AttributeEngine<RsaStateUpdate.Attributes> _defaultForActivation;
        public AttributeEngine<RsaStateUpdate.Attributes> _offloadCDRs;
        public AttributeEngine<RsaStateUpdate.Attributes> _nearbyCDRs;
        public AttributeEngine<RsaStateUpdate.Attributes> _notAffectedCdrs;
        public AttributeEngine<RsaStateUpdate.Attributes> _spaceBlocks;

        /**
         * Protected, so only this class, subclasses and the same package can create further
         * engines.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Calls the inherited initialise first, so the superclass's attribute engines are set up
         * before these twelve.
         */
        protected void initialise() {
            super.initialise();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            // One set of affecting contexts is shared by all twelve AttributeEngines, while each
            // attribute gets its own fresh, empty maps of contextual engines and optionality. Any
            // change to this set is therefore seen by every attribute here.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Each attribute's default engine is a ClassTypeEngine wrapping the singleton engine
            // of its value type. New maps are created per attribute so that no two attributes
            // share them.
            defaultEngine = new ClassTypeEngine(RsaActivationArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // Each AttributeEngine receives the matching Attributes constant, so deltaAttributes
            // can look the attribute up in a class policy under that constant.
            this._activation = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.activation, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(ExtSpecialDayTimeTableArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._availability = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.availability, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Five BooleanUpdate attributes follow, each with its own ClassTypeEngine wrapper
            // around the same BooleanUpdate engine.
            defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._during = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.during, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._flexibleUse = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.flexibleUse, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._fuaLevel1 = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.fuaLevel1, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._fuaLevel2 = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.fuaLevel2, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._fuaLevel3 = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.fuaLevel3, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._defaultForActivation = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.
                    defaultForActivation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Three CdrInfoArrayUpdate attributes follow in the same way, each with its own
            // wrapper and maps.
            defaultEngine = new ClassTypeEngine(CdrInfoArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._offloadCDRs = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.offloadCDRs, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(CdrInfoArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._nearbyCDRs = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.nearbyCDRs, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(CdrInfoArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._notAffectedCdrs = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.notAffectedCdrs, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The last attribute wraps the SpaceBlockArrayUpdate engine, completing the twelve
            // fields declared above.
            defaultEngine = new ClassTypeEngine(SpaceBlockArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._spaceBlocks = new AttributeEngine<RsaStateUpdate.Attributes>(RsaStateUpdate.Attributes.spaceBlocks, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public RsaStateUpdate create() {
            // Gives an empty update whose twelve attributes are all null.
            return new RsaStateUpdate();
        }
    }
}
