/*
 * Holds a tagged union whose MeasureType discriminant selects either regulation details or
 * rerouting details, with at most one choice field set at a time. Setters switch the discriminant
 * and clear the other field, and getters throw unless the discriminant matches. Equality,
 * validation, copying and delta comparison hand the chosen field to a ChoiceEngine held by the
 * nested Engine singleton, which initialise() builds. Validation and delta record each result in
 * their context keyed by this object or by an identity pair, so a repeat visit reuses the stored
 * result instead of walking the object graph again. The overloads without a context create IEM
 * contexts and use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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

import static selveria.cfmu.cua.domain.atfcm.MeasureType.REGULATION_MEASURE;
import static selveria.cfmu.cua.domain.atfcm.MeasureType.REROUTING_MEASURE;

public final class MeasureKindSpecificMeasureDetails implements ModelUnion {

    // ----------------------------------
    // -- Attributes
    // ----------------------------------

    private static final long serialVersionUID = 1l;

    /**
     * Returned by every typeId overload and compared in delta to tell this union apart from other
     * model types.
     */
    public static final String TYPE_ID = "_atfcm_MeasureKindSpecificMeasureDetails";

    // ----------------------------------
    // -- Choices
    // ----------------------------------

    private MeasureType _discriminant;
    /**
     * Only the field matching _discriminant is filled by a setter; a new instance has a null
     * discriminant and both fields null, meaning no choice is made.
     */
    private RegulationDetails _REGULATION_MEASURE;
    private ReroutingDetails _REROUTING_MEASURE;

    // ----------------------------------
    // -- Accessors / Mutators
    // ----------------------------------

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so identity is object identity rather than
     * content.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; the id is the same for every caller.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public MeasureType getDiscriminant(){
        return _discriminant;
    }

    /**
     * Rejects null so a set discriminant always has a non-null member, then clears the rerouting
     * field to keep one choice only.
     */
    public void setREGULATION_MEASURE(RegulationDetails _REGULATION_MEASURE) {
        if (_REGULATION_MEASURE == null) throw new IllegalArgumentException("Cannot set a union choice to null");
        this._discriminant=REGULATION_MEASURE;
        this._REGULATION_MEASURE=_REGULATION_MEASURE;
        this._REROUTING_MEASURE=null;
    }    

    /**
     * Throws unless this choice is active, e.g. after setREROUTING_MEASURE this getter throws
     * IllegalUnionAccessException naming both kinds.
     */
    public RegulationDetails getREGULATION_MEASURE() {
        if (_discriminant!=REGULATION_MEASURE) throw new IllegalUnionAccessException(REGULATION_MEASURE,_discriminant);
        return _REGULATION_MEASURE;
    }

    /**
     * Mirror of setREGULATION_MEASURE: rejects null, switches the discriminant and clears the
     * regulation field.
     */
    public void setREROUTING_MEASURE(ReroutingDetails _REROUTING_MEASURE) {
        if (_REROUTING_MEASURE == null) throw new IllegalArgumentException("Cannot set a union choice to null");
        this._discriminant=REROUTING_MEASURE;
        this._REROUTING_MEASURE=_REROUTING_MEASURE;
        this._REGULATION_MEASURE=null;
    }    

    public ReroutingDetails getREROUTING_MEASURE() {
        if (_discriminant!=REROUTING_MEASURE) throw new IllegalUnionAccessException(REROUTING_MEASURE,_discriminant);
        return _REROUTING_MEASURE;
    }

    // ----------------------------------
    // -- Utility methods
    // ----------------------------------

    @Override
    public int hashCode() {
        // Hashes only the active member, giving 0 when no choice is made or the member is null.
        int code=0;
        if (_discriminant!=null){
            switch(_discriminant){
                case REGULATION_MEASURE:code=(_REGULATION_MEASURE!=null)?_REGULATION_MEASURE.hashCode():0;break;
                case REROUTING_MEASURE:code=(_REROUTING_MEASURE!=null)?_REROUTING_MEASURE.hashCode():0;break;
            }
        }
        return code;
    }

    // ----------------------------------
    // -- Pure virtual methods implementations
    // ----------------------------------

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject reaches deepEquals, which returns false unless it is the same
        // union class; each call builds a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final UnionTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final UnionTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a context with the DEFAULT validation context before running the
        // cached validation.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    @Override
    public UnionTypeValidationError validate(ValidateContext context) {
        return validate(context,CURRENT_VERSION);
    }

    @Override
    public final UnionTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MeasureKindSpecificMeasureDetails copy() {
        // Starts a fresh IEM copy context, so this copy shares no context state with other copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // ----------------------------------
    // -- Engine contextual methods
    // ----------------------------------

    public boolean deepEquals(ComplexModelObject o,EqualsContext context) {
        // Same reference is equal at once; otherwise both must be this union type with the same
        // discriminant, and only the active members are compared.
        boolean equals=(this==o);
        if (!equals && o instanceof MeasureKindSpecificMeasureDetails){
            MeasureKindSpecificMeasureDetails that=(MeasureKindSpecificMeasureDetails)o;
            if (this._discriminant==that._discriminant){
                // two unions without a chosen member are equal
                if (_discriminant==null){
                    equals=true;
                }else{
                    switch(_discriminant){
                        case REGULATION_MEASURE:equals=Engine.instance._REGULATION_MEASURE.deepEquals(this._REGULATION_MEASURE, that._REGULATION_MEASURE, context);break;
                        case REROUTING_MEASURE:equals=Engine.instance._REROUTING_MEASURE.deepEquals(this._REROUTING_MEASURE, that._REROUTING_MEASURE, context);break;
                        default:equals=true;
                    }
                }
            }
        }
        return equals;
    }

    @Override
    public UnionTypeValidationError validate(ValidateContext context,NMVersion version) {
        UnionTypeValidationError error=null;
        // Marking this object visited before validating means a cycle leading back here takes the
        // cached branch instead of recursing without end.
        if (context.wasVisited(this)){
            error=(UnionTypeValidationError)context.getVisitedDetails(this);
        }else{
            context.setVisited(this);
            error=validateUnion(context,version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    /**
     * Combines the version error and the choice error; a missing discriminant adds no choice error
     * but is passed to UnionTypeEngine.add as a flag.
     */
    protected UnionTypeValidationError validateUnion(ValidateContext context,NMVersion version) {
        UnionTypeValidationError error=null;
        if (!isSupportedBy(version)){
            error=new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        ChoiceValidationError choiceValidationError=validateChoice(context,version);
        // No element-level error strings exist for this union, so null is passed on.
        final String[] emElementErrorsStr = null;
        return UnionTypeEngine.add(typeId(),
        						   error,
        						   choiceValidationError,
        						   _discriminant==null,
        						   emElementErrorsStr);
    }

    private ChoiceValidationError validateChoice(ValidateContext context,NMVersion version) {
        ChoiceValidationError error=null;
        // An unset discriminant yields no choice error here; an unsupported one yields an error
        // naming it, and the chosen details are then not validated.
        if (_discriminant!=null){
            if (!_discriminant.isSupportedBy(version)){
                error=new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            } else {
                switch(_discriminant){
                    case REGULATION_MEASURE:error=Engine.instance._REGULATION_MEASURE.validate(_REGULATION_MEASURE, context,version);break;
                    case REROUTING_MEASURE:error=Engine.instance._REROUTING_MEASURE.validate(_REROUTING_MEASURE, context,version);break;
                }
            }
        }
        return error;
    }

    @Override
    public MeasureKindSpecificMeasureDetails deepCopy(CopyContext context) {
        MeasureKindSpecificMeasureDetails copy=new MeasureKindSpecificMeasureDetails();
        // The discriminant is copied directly and the choice fields go through their engines with
        // the shared context.
        copy._discriminant=this._discriminant;
        deepCopyChoice(copy, context);
        return copy;
    }

    private void deepCopyChoice(MeasureKindSpecificMeasureDetails copy,CopyContext context) {
        copy._REGULATION_MEASURE=(RegulationDetails)Engine.instance._REGULATION_MEASURE.deepCopy(this._REGULATION_MEASURE, context);
        copy._REROUTING_MEASURE=(ReroutingDetails)Engine.instance._REROUTING_MEASURE.deepCopy(this._REROUTING_MEASURE, context);
    }

    @Override
    public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
        UnionTypeDelta delta=null;
        // The visited key is the pair of this object and o, so the same comparison met again
        // inside a cycle returns the stored delta.
        IdentityPair<ModelObject> identityPair=new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)){
            delta=(UnionTypeDelta)context.getVisitedDetails(identityPair);
        }else{
            context.setVisited(identityPair);
            // A null other side yields only a null delta, with left false and right true to show
            // that only the right side is null.
            if (o==null){
                delta=new UnionTypeDelta();
                BooleanTypeDelta nullDelta=new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else if (!typeId().equals(o.typeId())){
                delta=new UnionTypeDelta();
                StringTypeDelta typeIdDelta=new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }else{
                MeasureKindSpecificMeasureDetails other=(MeasureKindSpecificMeasureDetails)o;
                // The discriminants are compared first; if they differ only that is reported and
                // the members are not compared.
                EnumTypeDelta discriminantDelta=Engine.instance._discriminant.delta(getDiscriminant(), other.getDiscriminant(), context);
                if (discriminantDelta!=null){
                    delta=new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                }else{
                    // Same discriminant: compare the active members, and leave delta null if they
                    // match.
                    ChoiceDelta choiceDelta=deltaChoice(other, context);
                    if (choiceDelta!=null){
                        delta=new UnionTypeDelta();
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            // Only real differences are stored, so an equal pair leaves no details in the context.
            if (delta!=null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    private ChoiceDelta deltaChoice(MeasureKindSpecificMeasureDetails that,DeltaContext context) {
        ChoiceDelta delta=null;
        // When both sides have no choice there is nothing to compare, so the result stays null.
        if (_discriminant!=null){
            switch(_discriminant){
                case REGULATION_MEASURE:delta=Engine.instance._REGULATION_MEASURE.delta(this._REGULATION_MEASURE, that._REGULATION_MEASURE, context);break;
                case REROUTING_MEASURE:delta=Engine.instance._REROUTING_MEASURE.delta(this._REROUTING_MEASURE, that._REROUTING_MEASURE, context);break;
            }
        }
        return delta;
    }

    /**
     * This union accepts every version; version checks on the discriminant are done in
     * validateChoice.
     */
    public boolean isSupportedBy(NMVersion version){
        return true;
    }

    // ----------------------------------
    // -- Internal classes
    // ----------------------------------

    public static final class Engine extends UnionEngine {

        /**
         * Shared singleton through which every union method reaches the discriminant and choice
         * engines.
         */
        public static final MeasureKindSpecificMeasureDetails.Engine instance=new MeasureKindSpecificMeasureDetails.Engine(MeasureKindSpecificMeasureDetails.class);

        /**
         * Filled by initialise; the choice engines pair each MeasureType constant with the engine
         * for its details class.
         */
        public EnumTypeEngine _discriminant;
        public ChoiceEngine<MeasureType> _REGULATION_MEASURE;
        public ChoiceEngine<MeasureType> _REROUTING_MEASURE;

        protected Engine(Class<?> type) {
            super((Class) type);
        }

        /**
         * Each choice gets a ClassTypeEngine over its details engine as default and an empty map
         * of contextual engines; both choices share the same empty set of affecting contexts.
         */
        protected void initialise() {
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            _discriminant=new EnumTypeEngine(MeasureType.Engine.instance);
            TypeEngine defaultEngine=new ClassTypeEngine(RegulationDetails.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _REGULATION_MEASURE=new ChoiceEngine<MeasureType>(REGULATION_MEASURE,defaultEngine,contextualEngines,affectingContexts);
            defaultEngine=new ClassTypeEngine(ReroutingDetails.Engine.instance);
            // A fresh map keeps the rerouting choice from sharing contextual engines with the
            // regulation choice.
            contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _REROUTING_MEASURE=new ChoiceEngine<MeasureType>(REROUTING_MEASURE,defaultEngine,contextualEngines,affectingContexts);
        }

        @Override
        public MeasureKindSpecificMeasureDetails create() {
            // Returns a union with no discriminant and both choice fields null.
            return new MeasureKindSpecificMeasureDetails();
        }

    }
}
