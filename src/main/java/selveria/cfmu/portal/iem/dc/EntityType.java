package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Enum for all the entity types.<p/>
 * 
 * @see selveria.cfmu.portal.iem.dc.EntityId
 * @see selveria.cfmu.portal.iem.dc.EntityType.Engine
 */
public
enum EntityType
        implements ModelEnum
{
    /**
     * delta compares constants by toString, which here is the constant name. Renaming a constant
     * therefore changes the reported deltas, while reordering the constants does not.
     */
    PC,
    CalendarEvent,
    CalendarEventCategory,
    CFMUNews,
    FAQ,
    FAQTopic,
    GeneralEvent,
    HeadlineNews,
    Pri,
    ACC,
    ACCPlan,
    Airport,
    AirportPlan,
    Country,
    ATFCMEvent,
    DailyPlan,
    PrevalidationExercise,
    Scenario,
    AdhocReport,
    DailyReport,
    WeeklyReport,
    MonthlyReport,
    SeasonReport,
    YearlyReport;

    /** Serial UID. */
    private static final long   serialVersionUID      = 1;
    /** The current NM Version used for validation. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0}) ;

    /**
     * typeId returns this value, and delta compares it to detect values of another model type.
     */
    public static final String TYPE_ID = "portal_dc_EntityType";

    /**
     * Engine for the EntityType type.
     */
    public static final
    class Engine
            extends EnumEngine
    {
        /** Reference to the singular engine instance for the EntityType. */
        public static final Engine  instance = new Engine() ;

        /**
         * Private constructor for singular instance schema.
         */
        private Engine ()
        {
            // The constructor is private, so instance is the only engine.
            super(EntityType.class) ;
        }

        /**
         * @see selveria.cfmu.common.em.engine.EnumEngine#createArray(int)
         */
        @Override
        public
        EntityType[] createArray (final int count)
        {
            // The array has the given size, with every slot null.
            return  (new EntityType[count]) ;
        }
    }

    /**
     * Returns the type id of the class type for instances of this object.<p/>
     * 
     * @return The type id of this instance.
     */
    @Override
    public
    String typeId ()
    {
        return  TYPE_ID ;
    }

    public
    Object deltaId() {
        return this ;
    }
    

    /**
     * Supported by every NM version.
     */
    @Override
    public
    boolean  isSupportedBy (final NMVersion nmVersion)
    {
        return  (true) ;
    }

    /**
     * Validate against the current NM version.
     */
    @Override
    public
    EnumTypeValidationError  validate (final String  contextId)
    {
        // This resolves to the versioned overload, which returns null.
        return  validate(contextId, CURRENT_VERSION) ;
    }

    /**
     * Enum values never produce validation errors.
     */
    @Override
    public
    EnumTypeValidationError  validate (final String                contextId,
                                       final NMVersion  nmVersion)
    {
        return  (null) ;
    }

    /**
     * Enum values never produce validation errors.
     */
    @Override
    public
    EnumTypeValidationError  validate (final ValidateContext  context)
    {
        return  (null) ;
    }

    /**
     * Enum values never produce validation errors.
     */
    @Override
    public
    EnumTypeValidationError  validate (final ValidateContext context,
                                       final NMVersion       nmVersion)
    {
        return  (null) ;
    }

    /**
     * Calculate the 'delta' between me and the specified other object.<p/>
     */
    @Override
    public
    EnumTypeDelta delta (final ModelObject  that)
    {
        return  delta(that, new DeltaContext(ExchangeModelType.IEM)) ;
    }

    /**
     * Calculate the 'delta' between me and the specified other object.<p/>
     */
    @Override
    public
    EnumTypeDelta  delta (final ModelObject     that,
                          final DeltaContext    context)
    {
        EnumTypeDelta  delta = null ;

        final IdentityPair<ModelObject>  identityPair = new IdentityPair<ModelObject>(this, that) ;
        // Identity pairs stop repeated comparison of the same two objects.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair) ;
        } else {
            context.setVisited(identityPair) ;

            // A null other side is flagged left false, right true.
            if (that == null) {
                delta = new EnumTypeDelta() ;
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta() ;
                nullDelta.setLeft(Boolean.FALSE) ;
                nullDelta.setRight(Boolean.TRUE) ;
                delta.setNullDelta(nullDelta) ;
            } else if (!typeId().equals(that.typeId())) {
                delta = new EnumTypeDelta() ;
                final StringTypeDelta typeIdDelta = new StringTypeDelta() ;
                typeIdDelta.setLeft(typeId()) ;
                typeIdDelta.setRight(that.typeId()) ;
                delta.setTypeIdDelta(typeIdDelta) ;
            }

            // The value is compared even after a null or type-id delta, so those cases also carry
            // a value delta. A null other side is compared against null.
            final String  thatValue = (that == null) ? null : that.toString() ;
            final StringTypeDelta  valueDelta = StringTypeEngine.instance.delta(this.toString(), thatValue, context) ;
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta() ;
                }
                delta.setValueDelta(valueDelta) ;
            }
            // Unlike EntityId, the result is recorded even when it is null, meaning no difference.
            context.setVisitedDetails(identityPair, delta) ;
        }

        return  (delta) ;
    }
}
