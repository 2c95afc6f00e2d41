/*
 * Models a Query subtype that carries an optional originator and a CasSlotProposalAcceptance slot
 * command, and implements copying, deep equality, validation and delta computation for it. Each
 * operation first runs the Query step, then hands the two attributes, originator before slot
 * command, to the AttributeEngine fields of the Engine singleton. Those fields are null until
 * Engine.initialise creates them. Validation keys visits on the object and delta keys them on the
 * object pair, so a node that is reached again in one traversal reuses its stored outcome.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A CFMU domain class.
 */
public class DbcSlotProposalAcceptance extends Query {
    private static final long serialVersionUID = 1L;

    /**
     * Reported by typeId() and used as the lookup key for the ClassDeltaPolicy in deltaAttributes.
     * Changing it alters both the reported type and which policy applies.
     */
    public final static String TYPE_ID = "_atfcm_DbcSlotProposalAcceptance";


    /**
     * Reached only through Engine.instance._optionalOriginator, whose default type engine is a
     * UnionTypeEngine over OptionalOriginator.
     */
    private OptionalOriginator _optionalOriginator;

    /**
     * Its engine is a ClassTypeEngine over CasSlotProposalAcceptance.Engine, so copy, equality,
     * validation and delta recurse into the CasSlotProposalAcceptance object.
     */
    private CasSlotProposalAcceptance _slotCommand;


    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta identity is this instance and not its contents.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID for this class and for its direct superclass Query, and hands any other
        // invoker class to Query. For example, an invoker of Query.class gets
        // _atfcm_DbcSlotProposalAcceptance.
        return ((invokerClass == DbcSlotProposalAcceptance.class) || (invokerClass ==  DbcSlotProposalAcceptance.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }


    public void setOptionalOriginator(final OptionalOriginator optionalOriginator) {
        _optionalOriginator = optionalOriginator;
    }

    public OptionalOriginator getOptionalOriginator() {
        return _optionalOriginator;
    }

    public void setSlotCommand(final CasSlotProposalAcceptance slotCommand) {
        _slotCommand = slotCommand;
    }

    public CasSlotProposalAcceptance getSlotCommand() {
        return _slotCommand;
    }



    /**
     * Uses Query's hash alone. Changing the originator or the slot command leaves the hash
     * unchanged.
     */
    @Override
    public int hashCode() {
        final int result = super.hashCode();
        
        return result;
    }

    /**
     * Deep copy under a new IEM CopyContext.
     */
    @Override
    public DbcSlotProposalAcceptance copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * An identical reference is equal immediately. Otherwise Query must agree, aThat must be a
     * DbcSlotProposalAcceptance, and both attributes must match. The slot command is compared only
     * when the originators match, because && short-circuits.
     */
    @Override
    public boolean deepEquals(ComplexModelObject aThat, EqualsContext context) {
        boolean result = this == aThat;
        if (!result && super.deepEquals(aThat, context) && (aThat instanceof DbcSlotProposalAcceptance)) {
            final DbcSlotProposalAcceptance that = (DbcSlotProposalAcceptance) aThat;
            result = Engine.instance._optionalOriginator.deepEquals(_optionalOriginator, that._optionalOriginator, context) &&
                     Engine.instance._slotCommand.deepEquals(_slotCommand, that._slotCommand, context);
        }
        return result;
    }

    /**
     * The object is marked visited before validateClass runs, so a reference back to it during its
     * own validation takes the first branch instead of recursing. The stored result serves any
     * later visit.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }
    
    /**
     * Combines Query's errors with the attribute errors under this type id. The element errors and
     * the validation-error map are null, so only attribute-level errors are added here.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError result = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        result = ClassTypeEngine.add(this.typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return result;
    }

    /**
     * Accumulates from null through AttributeEngine.add, originator then slot command.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;
        result = AttributeEngine.add(result, 
                                    Engine.instance._optionalOriginator.validate(_optionalOriginator, context, version));
    
        result = AttributeEngine.add(result, 
                                    Engine.instance._slotCommand.validate(_slotCommand, context, version));

        return result;
    }

    

    /**
     * Builds an empty instance and fills it through deepCopyAttributes, sharing the caller's
     * CopyContext.
     */
    @Override
    public DbcSlotProposalAcceptance deepCopy(CopyContext context) {
        DbcSlotProposalAcceptance result = new DbcSlotProposalAcceptance();
        deepCopyAttributes(result, context);
        return result;
    }

    /**
     * Copies the Query attributes first, then each local attribute through its engine. Each cast
     * assumes the engine returns that attribute's declared type.
     */
    protected void deepCopyAttributes(DbcSlotProposalAcceptance copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy(_optionalOriginator, context);
        copy._slotCommand = (CasSlotProposalAcceptance) Engine.instance._slotCommand.deepCopy(_slotCommand, context);
    }

    /**
     * The pair (this, other) is marked before comparing, so a cycle back to the same pair reuses
     * the recorded details. The result is either a null delta, a type-id delta or an attribute
     * delta.
     */
    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta result = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
        if (context.wasVisited(pair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null other yields a null delta with left FALSE and right TRUE, and no attributes
            // are compared.
            if (other == null) {
                result = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
                
            } else if (!typeId().equals(other.typeId())) {
                // When the type ids differ, only the two ids are recorded. Against a
                // DbcSlotMissed, the left is _atfcm_DbcSlotProposalAcceptance and the right is
                // _atfcm_DbcSlotMissed.
                result = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight((other).typeId());
                result.setTypeIdDelta(typeIdDelta);
                
            } else {
                // The type ids matched, so other is cast to this class. If the list is null,
                // result stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbcSlotProposalAcceptance) other, context);
                if (attributeDeltaList != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Details are stored only for a non-null delta, so a pair with no differences stays
            // visited without details.
            if (result != null) {
                context.setVisitedDetails(pair, result);
            }
        }
        
        return result;
    }


    /**
     * Query's attribute deltas come first. With no ClassDeltaPolicy under TYPE_ID, both attributes
     * use their default algorithm. Otherwise only the attributes the policy lists are diffed, each
     * with the algorithm the policy gives for it, and the others are skipped.
     */
    protected List<AttributeDelta> deltaAttributes(DbcSlotProposalAcceptance that, DeltaContext context) {
        
        List<AttributeDelta> result = super.deltaAttributes(that, context);
        
        ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classDeltaPolicy == null) {
            result = AttributeEngine.add(result, 
                                        Engine.instance._optionalOriginator.delta(_optionalOriginator, that._optionalOriginator, context));
    
            result = AttributeEngine.add(result, 
                                        Engine.instance._slotCommand.delta(_slotCommand, that._slotCommand, context));
        } else {
            if (classDeltaPolicy.containsAttribute(Attributes.optionalOriginator)) {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.optionalOriginator);
                result = AttributeEngine.add(result, 
                                            Engine.instance._optionalOriginator.delta(_optionalOriginator, that._optionalOriginator, algorithm, context));
            }
            
            if (classDeltaPolicy.containsAttribute(Attributes.slotCommand)) {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.slotCommand);
                result = AttributeEngine.add(result, 
                                            Engine.instance._slotCommand.delta(_slotCommand, that._slotCommand, algorithm, context));
            }
        }

        return result;
    }


    

    
    /**
     * Attribute keys used by the attribute engines and by ClassDeltaPolicy. Each is supported by
     * every NMVersion.
     */
    public static enum Attributes implements Versioned {
        optionalOriginator,
        slotCommand;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every NMVersion supports the whole class.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Singleton that holds the attribute engines the instance methods call.
     */
    public static class Engine extends Query.Engine {
        /**
         * Created as neither abstract nor final.
         */
        public static final Engine instance = new Engine(DbcSlotProposalAcceptance.class, false, false);

        public AttributeEngine<Attributes> _optionalOriginator;
        public AttributeEngine<Attributes> _slotCommand;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
    
        /**
         * Initialises Query's engine first. Both attribute engines share one affectingContexts
         * set, while each gets fresh empty contextual maps, leaving the default type engine as the
         * only one configured here.
         */
        @Override
        protected void initialise() {
            super.initialise();
            
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            TypeEngine defaultTypeEngine = new UnionTypeEngine(OptionalOriginator.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualPresence = new HashMap<ValidationContext, AttributePresence>();
            _optionalOriginator = new AttributeEngine<Attributes>(Attributes.optionalOriginator, 
                                                                false, 
                                                                defaultTypeEngine, 
                                                                contextualTypeEngines,
                                                                contextualPresence,
                                                                affectingContexts);
        
            // New maps are created here, so the slot command does not share the originator's
            // contextual maps.
            defaultTypeEngine = new ClassTypeEngine(CasSlotProposalAcceptance.Engine.instance);
            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualPresence = new HashMap<ValidationContext, AttributePresence>();
            _slotCommand = new AttributeEngine<Attributes>(Attributes.slotCommand, 
                                                                false, 
                                                                defaultTypeEngine, 
                                                                contextualTypeEngines,
                                                                contextualPresence,
                                                                affectingContexts);


        }

    

        /**
         * Returns a blank instance whose attributes are both null.
         */
        @Override
        public DbcSlotProposalAcceptance create() {
            return new DbcSlotProposalAcceptance();
        }

        
    }
}
